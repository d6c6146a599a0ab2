/*
 * Declares an empty package-private class that has no members.
 */
package com.oblatia.framework.ui.audio;

class AudioPlaceholder {
}
