package com.oblatia.sdk.common.image.loaders;

import android.graphics.Bitmap;
import android.widget.ImageView;

/**
 * The base of image loaders, with the callback a load reports to.
 */
public abstract class AbstractImageLoader {

    /** Told how a load went; onSuccess and onFail run on the main thread. */
    public interface onCallBack {
        void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extend);

        default void onFail(String url, Object... args) {
        }

        default void onProgress(int current, int count) {
        }

        default void onExtend(Object... args) {
        }
    }
}
