/*
 * Empty package-private class that declares no fields or methods.
 */
package com.oblatia.framework.ui.webview.cache;

class CacheStub {
}
