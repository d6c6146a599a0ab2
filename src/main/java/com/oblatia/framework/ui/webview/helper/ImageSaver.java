/*
 * Copies an image file into the shared MediaStore image collection and returns the new entry's
 * Uri. An empty row is inserted first, on external storage when it is mounted and on internal
 * storage otherwise, and the decoded file is then written into it as JPEG at quality 90.
 */
package com.oblatia.framework.ui.webview.helper;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.oblatia.sdk.core.LogUtils;

import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {
    public static Uri saveImageToGallery(Context context, Uri uri) {
        // 判断sd卡是否存在
        boolean isSDCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        Uri path = isSDCardExist ? context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, new ContentValues()) :
                context.getContentResolver().insert(MediaStore.Images.Media.INTERNAL_CONTENT_URI, new ContentValues());
        OutputStream os = null;
        try {
            if (path != null) {
                os = context.getContentResolver().openOutputStream(path);
            }
            if (os != null) {
                // Only the Uri's path is read, so decoding succeeds only when uri points at a file
                // path; other Uris make decodeFile return null and reach the log branch.
                Bitmap bit = BitmapFactory.decodeFile(uri.getPath());
                if (bit != null) {
                    bit.compress(Bitmap.CompressFormat.JPEG, 90, os);
                } else {
                    LogUtils.logDebug("fail: cannot decode " + uri);
                }
            }
        } catch (IOException e) {
            LogUtils.logDebug("fail: " + e.getCause());
        } finally {
            try {
                if (os != null) os.close();
            } catch (IOException e) {
                LogUtils.logDebug("fail in close: " + e.getCause());
            }
        }
        // The inserted Uri is returned whether or not the image was written; null comes back only
        // when the insert itself gave null.
        return path;
    }
}
