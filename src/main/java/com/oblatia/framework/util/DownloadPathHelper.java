package com.oblatia.framework.util;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Folders for downloads, images and caches (inside the app's own storage), and the shared
 * folder other apps of the family may read.
 */
public class DownloadPathHelper {

    private static String dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getAbsolutePath();
    }

    private static File base(Context context) {
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    public static String getDownloadDir(Context context) {
        return dir(base(context), "download");
    }

    public static String getImageDir(Context context) {
        return dir(base(context), "image");
    }

    public static String getCacheDir(Context context) {
        return dir(context.getCacheDir(), "download");
    }

    /** This app's folder in the shared area. */
    public static String getOwnDir(Context context) {
        return getPackageDir(context, context.getPackageName());
    }

    /** The shared-area folder of an app of the family. */
    public static String getPackageDir(Context context, String packageName) {
        return dir(new File(Environment.getExternalStorageDirectory(), "shared"), packageName);
    }
}
