package com.library.util.glide;

import android.content.Context;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;

/**
 * Shows an image from a URL in an ImageView (with {@link ImageLoader}), with a placeholder
 * drawable while it loads and when it fails.
 */
public class BaseGlideUtil {

    public static void loadImage(Context context, String url, ImageView imageView, int placeholder) {
        ImageOptions options = new ImageOptions();
        options.defaultHolder = placeholder;
        options.failedHolder = placeholder;
        ImageLoader.getInstance().displayImage(context, imageView, url, options, null);
    }

    public static void loadImageWithSize(Context context, String url, ImageView imageView, int width, int height) {
        ImageOptions options = new ImageOptions();
        options.width = width;
        options.height = height;
        ImageLoader.getInstance().displayImage(context, imageView, url, options, null);
    }
}
