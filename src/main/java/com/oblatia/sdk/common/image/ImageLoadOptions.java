package com.oblatia.sdk.common.image;

/**
 * Image options under another name (see {@link ImageOptions}).
 */
public class ImageLoadOptions extends ImageOptions {
}
