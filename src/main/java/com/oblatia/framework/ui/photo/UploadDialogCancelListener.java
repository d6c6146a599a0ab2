package com.oblatia.framework.ui.photo;

import android.content.DialogInterface;

import com.oblatia.framework.ui.photo.controller.PhotoController;

/**
 * Cancel of the "please wait" dialog while the picked photos upload: nothing more is waited for.
 */
class UploadDialogCancelListener implements DialogInterface.OnCancelListener {

    final PhotoController.OnFinishPickingListener pickingListener;

    UploadDialogCancelListener(PhotoController.OnFinishPickingListener pickingListener) {
        this.pickingListener = pickingListener;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        dialog.dismiss();
    }
}
