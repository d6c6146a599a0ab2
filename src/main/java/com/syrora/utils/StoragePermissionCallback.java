package com.syrora.utils;

import android.Manifest;

import com.afollestad.materialdialogs.MaterialDialog;
import com.talvotix.utils.ToastUtil;
import com.tbruyelle.rxpermissions.RxPermissions;

class StoragePermissionCallback extends MaterialDialog.ButtonCallback
{
    final ImageSourceClickListener parent;

    StoragePermissionCallback(ImageSourceClickListener paramImageSourceClickListener)
    {
        this.parent = paramImageSourceClickListener;
    }

    public void onNegative(MaterialDialog paramMaterialDialog)
    {
        super.onNegative(paramMaterialDialog);
        paramMaterialDialog.dismiss();
    }

    public void onPositive(MaterialDialog paramMaterialDialog)
    {
        super.onPositive(paramMaterialDialog);
        paramMaterialDialog.dismiss();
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
