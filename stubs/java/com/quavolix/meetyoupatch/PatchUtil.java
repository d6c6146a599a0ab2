package com.quavolix.meetyoupatch;

import android.util.Log;

/**
 * Stand-in for the native bsdiff patch library (libmeetyoupatch), which no registry serves and
 * which cannot load here. patch() applies nothing: it writes no new file and returns -1, so the
 * caller finds no merged package and falls back as it does when a download is missing.
 */
public class PatchUtil {

    public static int patch(String oldPath, String newPath, String patchPath) {
        Log.w("PatchUtil", "no native patcher; " + patchPath + " not applied to " + oldPath);
        return -1;
    }
}
