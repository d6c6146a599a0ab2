/*
 * Acts on the picture-source dialog's choice, using the permission flags sampled when ImagePicker
 * showed the dialog. Position 1 needs mounted storage and storage permission before
 * PickImageThread opens the gallery. Position 0 needs mounted storage plus both camera and storage
 * permissions before ActionRetryThread starts. Position 2 answers ImagePicker's pending callbacks
 * with null. A missing permission shows ImagePicker's settings prompt instead.
 */
package com.syrora.utils;

import com.talvotix.utils.ToastUtil;
import com.syrora.R;
import com.tbruyelle.rxpermissions.RxPermissions;

class ImageSourceClickListener implements DialogUtil.OnListDialogItemClickListener
{
    final boolean hasCameraPermission;
    final boolean hasStoragePermission;
    final ImagePicker owner;
    final RxPermissions permissions;

    ImageSourceClickListener(ImagePicker owner, boolean hasCameraPermission, boolean hasStoragePermission, RxPermissions permissions)
    {
        this.owner = owner;
        this.hasCameraPermission = hasCameraPermission;
        this.hasStoragePermission = hasStoragePermission;
        this.permissions = permissions;
    }

    @Override
    public void onItemClick(int position)
    {
        // Any other position does nothing.
        switch (position)
        {
        case 1:
            // Without external storage only a toast is shown, and the callback stays pending.
            if (!CacheFileUtils.isExternalStorageMounted())
            {
                ToastUtil.getInstance(this.owner.activity).showShort(this.owner.context.getResources().getString(R.string.fh_main_toast_no_sdcard));
            }
            else
                if (!this.hasStoragePermission)
                {
                    this.owner.showPermissionDialog(this.owner.activity.getResources().getString(R.string.fh_main_permissions_photo), new StoragePermissionCallback(this));
                }
                else
                {
                    // The gallery is opened from a new thread rather than from the click itself.
                    new PickImageThread(this).start();
                }

            break;
        case 0:
            if (!CacheFileUtils.isExternalStorageMounted())
            {
                ToastUtil.getInstance(this.owner.activity).showShort(this.owner.context.getResources().getString(R.string.fh_main_toast_no_sdcard));
                return;
            }
            // Either permission missing shows the camera prompt; for example, camera granted but
            // storage denied still prompts.
            if ((!this.hasCameraPermission) || (!this.hasStoragePermission))
            {
                this.owner.showPermissionDialog(this.owner.activity.getResources().getString(R.string.fh_main_permissions_camera), new PermissionDialogCallback(this));
                return;
            }
            new ActionRetryThread(this).start();
            return;
        case 2:
            // Each callback is cleared after answering null, so it cannot be answered twice.
            if (this.owner.filePathCallback != null)
            {
                this.owner.filePathCallback.onReceiveValue(null);
                this.owner.filePathCallback = null;
            }
            if (this.owner.filePathCallbackLollipop != null)
            {
                this.owner.filePathCallbackLollipop.onReceiveValue(null);
                this.owner.filePathCallbackLollipop = null;
            }
            break;
        }
    }
}
