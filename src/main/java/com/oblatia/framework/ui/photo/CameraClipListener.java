package com.oblatia.framework.ui.photo;

import android.graphics.Bitmap;

/**
 * The crop of the photo just taken: the cropped image is uploaded; a cancelled crop closes a
 * picker opened from the menu.
 */
class CameraClipListener implements ClipImageActivity.OnClipListener {

    final BaseTakePhotoActivity activity;

    CameraClipListener(BaseTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClip(Bitmap bitmap) {
        if (bitmap == null) {
            activity.cancelIfFromMenu();
            activity.finishIfFromMenu();
            return;
        }
        activity.uploadBitmap(bitmap);
    }
}
