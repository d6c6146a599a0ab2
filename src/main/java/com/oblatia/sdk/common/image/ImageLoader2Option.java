package com.oblatia.sdk.common.image;

/**
 * The options of {@link ImageLoadManager}: those of {@link ImageOptions} plus a thumbnail flag,
 * crop-to-centre and a colour resource shown while loading.
 */
public class ImageLoader2Option extends ImageOptions {
    /** Decode only at the requested width and height. */
    public boolean thumbnail;
    public boolean cropCenter;
    /** A colour resource shown while the image loads and when it fails. */
    public int defaultColor;

    /** These options in the form {@link ImageLoader} reads. */
    ImageOptions toImageOptions() {
        centerCrop = centerCrop || cropCenter;
        if (defaultColor != 0 && placeholderColor == 0) {
            placeholderColor = defaultColor;
        }
        return this;
    }
}
