package com.oblatia.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Bitmap helpers: decode a file scaled down to about the size needed, rotate, read the camera's
 * rotation, and save into the app's image folder.
 */
public class BitmapUtil {

    public static Bitmap decodeSampledBitmap(Context context, String path, int reqWidth, int reqHeight) {
        if (path == null) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sample = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (sample * 2) >= reqWidth && options.outHeight / (sample * 2) >= reqHeight) {
                sample *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        return BitmapFactory.decodeFile(path, options);
    }

    public static Bitmap decodeBitmap(Context context, String path, int minWidth, int minHeight) {
        return decodeSampledBitmap(context, path, minWidth, minHeight);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degrees) {
        if (bitmap == null || degrees % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** The rotation (0, 90, 180, 270) the camera recorded in the photo. */
    public static int getRotationAngle(File file) {
        if (file == null) {
            return 0;
        }
        try {
            int orientation = new ExifInterface(file.getAbsolutePath())
                    .getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    public static int getRotationAngle(String path) {
        return path == null ? 0 : getRotationAngle(new File(path));
    }

    /**
     * Saves the bitmap as fileName in the app's image folder: format 0 PNG, otherwise JPEG;
     * a file larger than maxBytes is removed again. true when written.
     */
    public static boolean saveBitmap(Context context, Bitmap bitmap, String fileName, int format, long maxBytes) {
        if (bitmap == null || fileName == null) {
            return false;
        }
        File file = new File(DownloadPathHelper.getImageDir(context), fileName);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(format == 0 ? Bitmap.CompressFormat.PNG : Bitmap.CompressFormat.JPEG, 100, out);
            out.flush();
        } catch (Exception e) {
            return false;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (Exception ignore) {
                }
            }
        }
        if (file.length() > maxBytes) {
            file.delete();
            return false;
        }
        return true;
    }
}
