package com.oblatia.framework.ui.photo;

import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

/**
 * The dialog shown after the storage permission was refused: OK goes on to the system settings
 * (opened by the dialog helper); cancel closes a picker opened from the menu.
 */
class StorageDialogDeniedListener implements XiuAlertDialog.onDialogClickListener {

    final BaseTakePhotoActivity activity;

    StorageDialogDeniedListener(BaseTakePhotoActivity activity) {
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
