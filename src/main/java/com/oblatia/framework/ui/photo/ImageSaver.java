/*
 * Saves an image into the app's photo directory and reports the outcome by toast and an optional
 * callback. A URL starting with "http" goes to DLManager, and SaveImageDownloadListener handles
 * the result. Any other string is treated as a local path: it is copied once into the directory,
 * added to the album, and recorded in SavedPathRegistry, so a later save of the same path skips
 * the copy. getInstance keeps one shared instance that holds only the application context.
 */
package com.oblatia.framework.ui.photo;

import android.content.Context;

import com.oblatia.app.common.callback.CommomCallBack;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.utils.FileDirUtils;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.core.FileUtils;

import java.io.File;

public class ImageSaver {
    private static final String TAG = "PreviewImageController";
    private static ImageSaver instance;
    Context context;

    public ImageSaver(Context context) {
        // Keeping the application context stops the shared instance from holding an activity.
        this.context = context.getApplicationContext();
    }

    public void saveImageWithToast(String url) {
        saveImage(url, true, null);
    }

    public static ImageSaver getInstance(Context context) {
        // Created on the first call; a context passed on later calls is ignored.
        if (instance == null) {
            instance = new ImageSaver(context);
        }
        return instance;
    }

    public void saveImage(String url, final boolean showToast, final CommomCallBack backCall) {
        try {
            File dirFile = FileDirUtils.getPhotoDir();
            // The directory is created if needed before either branch writes into it.
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            // The prefix check also matches "https".
            if (url.startsWith("http")) {
                DLManager.getInstance(context).download(url, null, dirFile.getAbsolutePath(), false,
                        new SaveImageDownloadListener(this, showToast, backCall));
            } else {
                File originalFile = new File(url);
                if (originalFile.exists()) {
                    boolean isSaved = SavedPathRegistry.getInstance().isSaved(
                            originalFile.getAbsolutePath());
                    if (!isSaved) {
                        // The copy keeps the source file's name inside the photo directory.
                        File savedFile = new File(dirFile.getAbsolutePath() + "/"
                                + originalFile.getName());
                        FileUtils.copyFile(originalFile, savedFile);
                        PhotoController.addToAlbum(context, savedFile);
                        if (showToast) {
                            ToastUtils.showToast(context, "已保存到手机相册");
                        }
                        SavedPathRegistry.getInstance().markSaved(originalFile.getAbsolutePath());
                        if (backCall != null) {
                            backCall.onResult(true);
                        }
                    } else {
                        // A path that was already saved counts as success without copying again,
                        // and shows a different toast.
                        if (showToast) {
                            ToastUtils.showToast(context, "已为您保存到手机相册");
                        }
                        if (backCall != null) {
                            backCall.onResult(true);
                        }
                    }
                } else {
                    // A missing local file reports false without a toast.
                    if (backCall != null) {
                        backCall.onResult(false);
                    }
                }

            }
        } catch (Exception e) {
            // Any exception, including the one raised by a null url, reports false and shows a
            // toast if one was requested.
            e.printStackTrace();
            if (showToast) {
                ToastUtils.showToast(context, "保存图片失败");
            }
            if (backCall != null) {
                backCall.onResult(false);
            }
        }
    }

    public void saveImageSilently(String url) {
        saveImage(url, false, null);
    }


}
