package com.oblatia.sdk.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * The app's storage roots. Both live in the app's own folders, so they are cleared when the app
 * is removed; the internal folders stand in when external storage is not mounted.
 */
public class StorageUtils {

    /** The cache root: the external cache folder, else the internal one. */
    public static String getSDCardStorage(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalCacheDir();
        }
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir.getAbsolutePath();
    }

    /** The files root: the external files folder, else the internal one. */
    public static String getClearExternalStorage(Context context) {
        File dir = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = context.getExternalFilesDir(null);
        }
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The folder under the cache root, made when it does not exist. */
    public static File getSDCardStorageFolder(Context context, String folder) {
        File dir = new File(getSDCardStorage(context), folder);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
