/*
 * Empty package-private class with no fields or methods.
 */
package com.oblatia.sdk.common.image;

class ImageMarker {
}
