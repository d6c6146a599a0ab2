package com.oblatia.framework.ui.photo;

import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.photo.model.PhotoModel;

import java.util.List;

/**
 * The album has been read: the camera can open now.
 */
class CameraPhotoLoadListener implements PhotoController.OnLoadListener {

    final BaseTakePhotoActivity activity;

    CameraPhotoLoadListener(BaseTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoaded(List<PhotoModel> photos) {
        if (!activity.isFinishing()) {
            activity.launchCamera();
        }
    }
}
