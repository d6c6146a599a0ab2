package com.oblatia.framework.share.sdk.log;

import android.util.Log;

/**
 * Log of the share SDK layer, under the tag "QuavolixShare" unless one is given; debug and print
 * lines only when ShareSdkConfig.debugMode is on.
 */
public class ShareLog {

    private static final String TAG = "QuavolixShare";

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        if (com.oblatia.framework.share.sdk.ShareSdkConfig.debugMode) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void warn(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void print(String msg) {
        debug(TAG, msg);
    }
}
