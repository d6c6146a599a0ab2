/*
 * Supplies a web file-chooser callback with an image from the camera or the gallery.
 * openFileChooser stores the callback and shows a list dialog whose clicks go to
 * ImageSourceClickListener, which checks storage and permissions before acting. openCamera and
 * openGallery launch activities with request codes 1 and 2. The host activity must forward its
 * results to onActivityResult. That method delivers the image Uri, or null on cancel, to whichever
 * callback is set, then clears it so each callback is answered once.
 */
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
    /**
     * Package-visible so ImageSourceClickListener and the threads and callbacks it creates can
     * reach the activity.
     */
    Activity activity;
    private Dialog dialog;
    /**
     * Name of the temporary file the camera writes to; onActivityResult reads the same name back
     * through CacheFileUtils.getTmpPath.
     */
    private String fileName = "bitmap.jpg";
    ValueCallback<Uri> filePathCallback;
    /**
     * Set by openFileChooser. It is answered once, with a one-element array or null, then cleared.
     */
    ValueCallback<Uri[]> filePathCallbackLollipop;
    private ImageView imageView;
    Context context;
    private final int requestCodeCamera = 1;
    private final int requestCodeGallery = 2;

    public ImagePicker(@NonNull Activity activity)
    {
        this(activity, null);
    }

    public ImagePicker(@NonNull Activity activity, ImageView imageView)
    {
        this.imageView = imageView;
        this.activity = activity;
        // Application context, which ImageSourceClickListener uses for string resources.
        this.context = activity.getApplicationContext();
    }

    final void openGallery()
    {
        // Skips the launch when the activity is gone or finishing, which leaves any stored
        // callback unanswered.
        if ((this.activity == null) || (this.activity.isFinishing()))
            return;
        Intent intent = new Intent(Intent.ACTION_PICK, null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
        this.activity.startActivityForResult(intent, requestCodeGallery);
    }

    final void openCamera()
    {
        try
        {
            if ((this.activity == null) || (this.activity.isFinishing()))
                return;
            // Deletes any leftover temp file so the camera writes a fresh one under the same name.
            File file = CacheFileUtils.createTmpFile(this.fileName);
            if ((file != null) && (file.exists()))
                file.delete();
            Uri uri = null;
            if (Build.VERSION.SDK_INT >= 24)
            {
                String authority = getFileProviderAuthority();
                uri = FileProvider.getUriForFile(this.activity, authority + ".fileprovider", file);
            }
            else
            {
                uri = Uri.fromFile(file);
            }
            Intent intent = new Intent();
            if (Build.VERSION.SDK_INT >= 24)
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            this.activity.startActivityForResult(intent, requestCodeCamera);
        }
        catch (Exception e)
        {
            // Any failure is logged and no camera is started, so the callback stays pending.
            e.printStackTrace();
        }
    }

    /**
     * The callback is answered later, either by onActivityResult or by the dialog's third item.
     */
    public void openFileChooser(ValueCallback<Uri[]> callback)
    {
        this.filePathCallbackLollipop = callback;
        showSelectDialog();
    }

    public void showSelectDialog()
    {
        try
        {
            // Permission states are sampled once here and handed to the listener, which acts on
            // their state at the time the dialog was shown.
            RxPermissions rxPermissions = new RxPermissions(this.activity);
            boolean cameraGranted = rxPermissions.isGranted(Manifest.permission.CAMERA);
            boolean storageGranted = rxPermissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            this.dialog = DialogUtil.showListDialog(this.activity, "添加图片", R.array.fh_main_select_send_pic, new int[] { 1, 1, 3 }, true, new ImageSourceClickListener(this, cameraGranted, storageGranted, rxPermissions));
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Shows a prompt with a cancel button and a go-to-settings button, both handled by callback.
     */
    final void showPermissionDialog(String message, MaterialDialog.ButtonCallback callback)
    {
        DialogUtil.createMaterialDialog(this.activity, "提示", R.color.black, message, R.color.black, "取消", R.color.fh_main_7F7F7F, "去设置", R.color.common_main_color, callback, true).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Results for other request codes are ignored, so the host can route all its results here.
        if ((requestCode != requestCodeCamera) && (requestCode != requestCodeGallery))
        {
            return;
        }

        try
        {
            // With no pending callback there is nothing to answer.
            if ((this.filePathCallback == null) && (this.filePathCallbackLollipop == null))
                return;
            // A non-OK result, such as the user backing out, answers null and clears both
            // callbacks, so the OK block below does nothing.
            if (resultCode != Activity.RESULT_OK)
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

            if (resultCode == Activity.RESULT_OK)
            {
                Uri uri = null;
                if (requestCode == requestCodeCamera)
                {
                    // The camera image is read back from the temp path. The media scan broadcast
                    // adds the new file to the media store.
                    String tmpPath = CacheFileUtils.getTmpPath(this.fileName);
                    if (!TextUtils.isEmpty(tmpPath))
                    {
                        File file = new File(tmpPath);
                        uri = Uri.fromFile(file);
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri);
                        this.activity.sendBroadcast(intent);
                        uri = Uri.fromFile(file);
                    }
                }
                else if ((requestCode == requestCodeGallery) && (data != null))
                    uri = data.getData();

                // The uri may still be null here, for example when the gallery returned no data or
                // no temp path was found; the callbacks then receive null.
                if (this.filePathCallback != null)
                {
                    this.filePathCallback.onReceiveValue(uri);
                    this.filePathCallback = null;
                }
                if (this.filePathCallbackLollipop != null)
                {
                    // The array callback gets a one-element array, never an array that holds null.
                    this.filePathCallbackLollipop.onReceiveValue(uri == null ? null : new Uri[] { uri });
                    this.filePathCallbackLollipop = null;
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Base of the FileProvider authority; openCamera appends .fileprovider to it.
     */
    private String getFileProviderAuthority()
    {
        return "com.syrora";
    }
}
