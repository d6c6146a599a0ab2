package com.oblatia.framework.ui.views;

import android.graphics.drawable.Animatable;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;

/**
 * Once Fresco has set a ClipImageView's image, the view draws it through its matrix and lays it
 * out over the crop frame.
 */
class ClipImageControllerListener extends BaseControllerListener<ImageInfo> {
    final ClipImageView view;

    ClipImageControllerListener(ClipImageView view) {
        this.view = view;
    }

    @Override
    public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
        view.matrixClipEnabled = true;
        view.scheduleInitialLayout();
    }
}
