package com.oblatia.framework.ui.utils;

import android.content.Context;
import android.os.Environment;

import com.oblatia.framework.context.AppContextProvider;

import java.io.File;

/**
 * The app's folders: photos taken or saved (shared pictures folder), and the cache folders under
 * the app's own storage. Each folder is made when asked for.
 */
public class FileDirUtils {

    private static final String APP_DIR = "menstrualcycle";

    /**
     * Folder for photos taken with the camera.
     */
    public static File getPhotoDir() {
        return ensure(new File(getPicturesRoot(), APP_DIR));
    }

    /**
     * Folder for pictures saved from pages.
     */
    public static File getSaveImageDir() {
        return ensure(new File(getPicturesRoot(), APP_DIR + File.separator + "save"));
    }

    public static String getCacheRootDir(Context context) {
        return ensure(getCacheRoot(context)).getAbsolutePath();
    }

    public static String getCacheDir(Context context) {
        return ensure(new File(getCacheRoot(context), "image")).getAbsolutePath();
    }

    public static String getCachePath(Context context) {
        return ensure(new File(getCacheRoot(context), "so")).getAbsolutePath();
    }

    public static String getCodeCacheDir(Context context) {
        return ensure(new File(getCacheRoot(context), "codepush")).getAbsolutePath();
    }

    private static File getPicturesRoot() {
        File pictures = null;
        try {
            pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (pictures == null) {
            pictures = new File(AppContextProvider.getContext().getFilesDir(), "Pictures");
        }
        return pictures;
    }

    private static File getCacheRoot(Context context) {
        File dir = context.getExternalCacheDir();
        return dir != null ? dir : context.getCacheDir();
    }

    private static File ensure(File dir) {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
