package com.syrora.utils;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvotix.utils.ToastUtil;

class PermissionDialogCallback extends MaterialDialog.ButtonCallback {

    final ImageSourceClickListener owner;

    PermissionDialogCallback(ImageSourceClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void b(MaterialDialog dialog) {
        super.b(dialog);
        dialog.dismiss();
    }

    @Override
    public void d(MaterialDialog dialog) {
        super.d(dialog);
        dialog.dismiss();
        // The dialog is dismissed before c is called. When the lambda given to g receives true,
        // takePhoto runs on a new PermissionRetryThread; otherwise a toast is shown.
        owner.permissions.c(android.Manifest.permission.CAMERA,
                android.Manifest.permission.WRITE_EXTERNAL_STORAGE).g(granted -> {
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
