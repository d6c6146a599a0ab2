/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.oblatia.framework.imageuploader;

class UploadPlaceholder {
}
