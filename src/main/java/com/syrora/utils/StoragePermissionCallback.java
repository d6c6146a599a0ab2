/*
 * Handles the storage-permission prompt from ImageSourceClickListener. Cancel just closes the
 * prompt. The settings button closes it and requests write-storage permission through
 * RxPermissions.
 */
package com.syrora.utils;

import android.Manifest;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvotix.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

class StoragePermissionCallback extends MaterialDialog.ButtonCallback
{
    final ImageSourceClickListener parent;

    StoragePermissionCallback(ImageSourceClickListener parent)
    {
        this.parent = parent;
    }

    public void onNegative(MaterialDialog dialog)
    {
        super.onNegative(dialog);
        dialog.dismiss();
    }

    public void onPositive(MaterialDialog dialog)
    {
        super.onPositive(dialog);
        dialog.dismiss();
        // When permission is granted it starts BindingRetryThread with this callback. When denied
        // it shows a toast saying photos on the device cannot be accessed.
        new RxPermissions(this.parent.owner.activity).request(new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE }).subscribe(granted -> {
            if (granted)
            {
                new BindingRetryThread(this).start();
            }
            else
            {
                ToastUtil.getInstance(this.parent.owner.activity).showShort("没有访问设备上照片权限，无法进行操作！");
            }
        });
    }
}
