package com.syrora.utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvotix.utils.ToastUtil;

class PermissionDialogCallback extends MaterialDialog.ButtonCallback {

    final ImageSourceClickListener owner;

    PermissionDialogCallback(ImageSourceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onNegative(MaterialDialog dialog) {
        super.onNegative(dialog);
        dialog.dismiss();
    }

    @Override
    public void onPositive(MaterialDialog dialog) {
        super.onPositive(dialog);
        dialog.dismiss();
        // The dialog is dismissed before c is called. When the lambda given to g receives true,
        // openCamera runs on a new PermissionRetryThread; otherwise a toast is shown.
        owner.permissions.request(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
                final Thread launchCallback = new PermissionRetryThread(this);
                launchCallback.start();
            } else {
                ToastUtil.getInstance(owner.owner.context)
                        .showShort("没有相机权限无法获取头像信息！");
            }
        });
    }
}
