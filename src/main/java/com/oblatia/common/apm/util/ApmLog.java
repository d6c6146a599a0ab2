package com.oblatia.common.apm.util;

import android.util.Log;

/**
 * Log of the APM agent: debug lines only while debug is switched on, info and log always.
 */
public class ApmLog {
    private static volatile boolean debug = false;
    private static volatile String tag = "APM";

    public static void setDebug(boolean enable, String logTag) {
        debug = enable;
        if (logTag != null) {
            tag = logTag;
        }
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void debug(String message) {
        if (debug) {
            Log.d(tag, String.valueOf(message));
        }
    }

    public static void info(String message) {
        Log.i(tag, String.valueOf(message));
    }

    public static void log(String message) {
        Log.i(tag, String.valueOf(message));
    }
}
