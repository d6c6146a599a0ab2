package com.syrora.utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.webkit.ValueCallback;
import android.widget.ImageView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.syrora.R;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.File;

public class ImagePicker
{
    Activity activity;
    private Dialog dialog;
    private String fileName = "bitmap.jpg";
    ValueCallback<Uri> filePathCallback;
    ValueCallback<Uri[]> filePathCallbackLollipop;
    private ImageView imageView;
    Context context;
    private final int requestCodeCamera = 1;
    private final int requestCodeGallery = 2;

    public ImagePicker(@NonNull Activity paramActivity)
    {
        this(paramActivity, null);
    }

    public ImagePicker(@NonNull Activity paramActivity, ImageView paramImageView)
    {
        this.imageView = paramImageView;
        this.activity = paramActivity;
        this.context = paramActivity.getApplicationContext();
    }

    final void openGallery()
    {
        if ((this.activity == null) || (this.activity.isFinishing()))
            return;
        Intent localIntent = new Intent(Intent.ACTION_PICK, null);
        localIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        this.activity.startActivityForResult(localIntent, 2);
    }

    final void openCamera()
    {
        try
        {
            if ((this.activity == null) || (this.activity.isFinishing()))
                return;
            File localFile = CacheFileUtils.createTmpFile(this.fileName);
            if ((localFile != null) && (localFile.exists()))
                localFile.delete();
            Uri localUri = null;
            if (Build.VERSION.SDK_INT >= 24)
            {
                String str = getFileProviderAuthority();
                localUri = FileProvider.getUriForFile(this.activity, str + ".fileprovider", localFile);
            }
            else
            {
                localUri = Uri.fromFile(localFile);
            }
            Intent localIntent = new Intent();
            if (Build.VERSION.SDK_INT >= 24)
                localIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            localIntent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            localIntent.putExtra(MediaStore.EXTRA_OUTPUT, localUri);
            this.activity.startActivityForResult(localIntent, 1);
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    public void openFileChooser(ValueCallback<Uri[]> paramValueCallback)
    {
        this.filePathCallbackLollipop = paramValueCallback;
        showSelectDialog();
    }

    public void showSelectDialog()
    {
        try
        {
            RxPermissions localRxPermissions = new RxPermissions(this.activity);
            boolean bool1 = localRxPermissions.isGranted(Manifest.permission.CAMERA);
            boolean bool2 = localRxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            this.dialog = DialogUtil.showListDialog(this.activity, "添加图片", R.array.fh_main_select_send_pic, new int[] { 1, 1, 3 }, true, new ImageSourceClickListener(this, bool1, bool2, localRxPermissions));
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    final void showPermissionDialog(String paramString, MaterialDialog.ButtonCallback paramButtonCallback)
    {
        DialogUtil.createMaterialDialog(this.activity, "提示", R.color.black, paramString, R.color.black, "取消", R.color.fh_main_7F7F7F, "去设置", R.color.common_main_color, paramButtonCallback, true).show();
    }

    public void onActivityResult(int paramInt1, int paramInt2, Intent paramIntent)
    {
        if ((paramInt1 != 1) && (paramInt1 != 2))
        {
            return;
        }

        try
        {
            if ((this.filePathCallback == null) && (this.filePathCallbackLollipop == null))
                return;
            if (paramInt2 != -1)
            {
                if (this.filePathCallback != null)
                {
                    this.filePathCallback.onReceiveValue(null);
                    this.filePathCallback = null;
                }
                if (this.filePathCallbackLollipop != null)
                {
                    this.filePathCallbackLollipop.onReceiveValue(null);
                    this.filePathCallbackLollipop = null;
                }
            }

            if (paramInt2 == -1)
            {
                Uri localUri = null;
                if (paramInt1 == 1)
                {
                    String str = CacheFileUtils.getTmpPath(this.fileName);
                    if (!TextUtils.isEmpty(str))
                    {
                        File localFile = new File(str);
                        localUri = Uri.fromFile(localFile);
                        Intent localIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, localUri);
                        this.activity.sendBroadcast(localIntent);
                        localUri = Uri.fromFile(localFile);
                    }
                }
                else if ((paramInt1 == 2) && (paramIntent != null))
                    localUri = paramIntent.getData();

                if (this.filePathCallback != null)
                {
                    this.filePathCallback.onReceiveValue(localUri);
                    this.filePathCallback = null;
                }
                if (this.filePathCallbackLollipop != null)
                {
                    this.filePathCallbackLollipop.onReceiveValue(localUri == null ? null : new Uri[] { localUri });
                    this.filePathCallbackLollipop = null;
                }
            }
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
    }

    private String getFileProviderAuthority()
    {
        return "com.syrora";
    }
}
