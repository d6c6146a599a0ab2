package com.oblatia.framework.ui.views;

import android.graphics.Bitmap;

import com.facebook.imagepipeline.request.BasePostprocessor;

/**
 * Keeps a copy of the image Fresco decoded for a ClipImageView, whose size its first layout and
 * whose pixels its crop read.
 */
class ClipImagePostprocessor extends BasePostprocessor {
    final ClipImageView view;

    ClipImagePostprocessor(ClipImageView view) {
        this.view = view;
    }

    @Override
    public void process(Bitmap bitmap) {
        view.bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, false);
        view.bitmapWidth = bitmap.getWidth();
        view.bitmapHeight = bitmap.getHeight();
    }
}
