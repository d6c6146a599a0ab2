package com.oblatia.framework.ui.photo;

import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

/**
 * The dialog shown after the camera permission was refused: OK goes on to the system settings
 * (opened by the dialog helper); cancel closes a picker opened from the menu.
 */
class CameraDialogDeniedListener implements XiuAlertDialog.onDialogClickListener {

    final BaseTakePhotoActivity activity;

    CameraDialogDeniedListener(BaseTakePhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOk() {
    }

    @Override
    public void onCancle() {
        activity.cancelIfFromMenu();
        activity.finishIfFromMenu();
    }
}
