package com.oblatia.sdk.common.image;

/**
 * May rewrite the URL of an image before it is loaded.
 */
public interface IImageLoaderInterceptor {
    String interceptUrl(String url, ImageOptions options);
}
