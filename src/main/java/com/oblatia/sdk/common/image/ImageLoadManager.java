package com.oblatia.sdk.common.image;

import android.content.Context;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/**
 * Loads images into views with {@link ImageLoader2Option}; the work is {@link ImageLoader}'s.
 */
public class ImageLoadManager {
    private static final ImageLoadManager INSTANCE = new ImageLoadManager();

    public static ImageLoadManager getInstance() {
        return INSTANCE;
    }

    public void displayImage(Context context, ImageView imageView, String url, ImageLoader2Option option,
                             AbstractImageLoader.onCallBack callBack) {
        ImageLoader.getInstance().displayImage(context, imageView, url, options(option), callBack);
    }

    public void loadImage(Context context, ImageView imageView, String url, ImageLoader2Option option,
                          AbstractImageLoader.onCallBack callBack) {
        ImageLoader.getInstance().displayImage(context, imageView, url, options(option), callBack);
    }

    private static ImageOptions options(ImageLoader2Option option) {
        return option == null ? new ImageOptions() : option.toImageOptions();
    }
}
