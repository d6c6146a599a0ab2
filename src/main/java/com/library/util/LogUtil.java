package com.library.util;

import android.util.Log;

/**
 * Debug logging under one tag.
 */
public class LogUtil {
    public static final String TAG = "LogUtil";
    private static boolean sEnabled = true;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    public static void log(String msg) {
        if (sEnabled && msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void debug(String msg) {
        log(msg);
    }

    public static void d(String msg) {
        log(msg);
    }

    public static void logTag(String tag, String msg) {
        if (sEnabled && msg != null) {
            Log.d(tag == null ? TAG : tag, msg);
        }
    }
}
