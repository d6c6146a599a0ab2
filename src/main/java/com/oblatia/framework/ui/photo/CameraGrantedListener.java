package com.oblatia.framework.ui.photo;

import com.oblatia.framework.permission.PermissionsResultAction;
import com.oblatia.framework.ui.utils.ToastUtils;

/**
 * Result of the camera permission request of the picker: granted opens the camera;
 * denied tells the user and closes a picker opened from the menu.
 */
class CameraGrantedListener extends PermissionsResultAction {

    final BaseTakePhotoActivity activity;

    CameraGrantedListener(BaseTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGranted() {
        activity.startCameraCapture();
    }

    @Override
    public void onDenied(String permission) {
        ToastUtils.showToast(activity.getApplicationContext(), "没有权限，无法拍照");
        activity.cancelIfFromMenu();
        activity.finishIfFromMenu();
    }
}
