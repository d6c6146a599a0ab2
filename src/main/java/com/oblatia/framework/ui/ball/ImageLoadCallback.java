package com.oblatia.framework.ui.ball;

import android.graphics.Bitmap;
import android.widget.ImageView;

import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

/**
 * One image of the stack has loaded: it is kept in the view's cache and the stack is built again
 * from the same list.
 */
class ImageLoadCallback implements AbstractImageLoader.onCallBack {

    final StackImageView view;
    final String url;
    final java.util.List<BallItem> list;

    ImageLoadCallback(StackImageView view, String url, java.util.List<BallItem> list) {
        this.view = view;
        this.url = url;
        this.list = list;
    }

    @Override
    public void onSuccess(ImageView imageView, Bitmap bitmap, String url, Object... extend) {
        if (bitmap == null) {
            return;
        }
        view.bitmapCache.put(this.url, bitmap);
        view.post(new Runnable() {
            @Override
            public void run() {
                view.addImage(list);
            }
        });
    }
}
