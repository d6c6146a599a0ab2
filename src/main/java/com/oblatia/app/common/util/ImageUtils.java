package com.oblatia.app.common.util;

import android.content.Context;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.image.ImageOptions;

/**
 * Image shortcuts over {@link ImageLoader}.
 */
public class ImageUtils {

    /** Shows a round avatar from url; placeholderRes stands while it loads and when it fails. */
    public static void loadAvatar(Context context, ImageView imageView, int placeholderRes, String url) {
        if (imageView == null) {
            return;
        }
        ImageOptions options = new ImageOptions();
        options.placeholder = placeholderRes;
        options.failedHolder = placeholderRes;
        options.isCircle = true;
        ImageLoader.getInstance().displayRoundImage(context, imageView, url, options, null);
    }
}
