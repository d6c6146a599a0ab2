package com.oblatia.sdk.core;

import android.util.Log;

/**
 * Logging with a tag; the three-argument forms put a sub-tag before the message.
 */
public class Logger {
    private static boolean sEnabled = true;

    public static void setEnabled(boolean enabled) {
        sEnabled = enabled;
    }

    private static String text(String msg) {
        return msg == null ? "null" : msg;
    }

    public static void debug(String tag, String msg) {
        if (sEnabled) {
            Log.d(tag, text(msg));
        }
    }

    public static void debug(String tag, String subTag, String msg) {
        if (sEnabled) {
            Log.d(tag, "[" + subTag + "] " + text(msg));
        }
    }

    public static void d(String tag, String msg) {
        debug(tag, msg);
    }

    public static void info(String tag, String msg) {
        if (sEnabled) {
            Log.i(tag, text(msg));
        }
    }

    public static void warn(String tag, String msg) {
        if (sEnabled) {
            Log.w(tag, text(msg));
        }
    }

    public static void log(String tag, String msg) {
        debug(tag, msg);
    }

    public static void log(String msg) {
        debug("Logger", msg);
    }
}
