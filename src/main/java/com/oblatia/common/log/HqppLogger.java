package com.oblatia.common.log;

import android.util.Log;

/**
 * Log of the home tab/title bar skin config (Hqpp): each level goes to logcat with the caller's
 * tag, a throwable when given.
 */
public class HqppLogger {
    private static final String PREFIX = "Hqpp-";

    public static void log(String tag, String message) {
        Log.d(PREFIX + tag, String.valueOf(message));
    }

    public static void log(String tag, String message, Throwable throwable) {
        Log.d(PREFIX + tag, String.valueOf(message), throwable);
    }

    public static void debug(String tag, String message) {
        Log.d(PREFIX + tag, String.valueOf(message));
    }

    public static void debug(String tag, String message, Throwable throwable) {
        Log.d(PREFIX + tag, String.valueOf(message), throwable);
    }

    public static void info(String tag, String message) {
        Log.i(PREFIX + tag, String.valueOf(message));
    }

    public static void warn(String tag, String message, Throwable throwable) {
        Log.w(PREFIX + tag, String.valueOf(message), throwable);
    }

    public static void error(String tag, String message) {
        Log.e(PREFIX + tag, String.valueOf(message));
    }

    public static void error(String tag, String message, Throwable throwable) {
        Log.e(PREFIX + tag, String.valueOf(message), throwable);
    }

    public static void logError(String tag, String message, Throwable throwable) {
        error(tag, message, throwable);
    }
}
