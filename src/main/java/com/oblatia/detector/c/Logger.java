/*
 * Gates android.util.Log output behind two process-wide static settings: an enabled flag that
 * starts false and a minimum priority that starts at WARN. A call prints only when it is enabled
 * and its own priority is at or above the minimum. The Always variants skip the flag but still
 * obey the priority, and logStackTrace checks only the flag. Formatted variants go through
 * formatMessage, which expands String[] arguments and adds the thread id.
 */
package com.oblatia.detector.c;

import android.util.Log;

public class Logger {

    /**
     * Compared against Log priority constants, which rise from VERBOSE (2) to ERROR (6); with the
     * default WARN (5), debug calls (3) are dropped and error calls (6) pass.
     */
    private static int level = Log.WARN;

    private static boolean enabled;

    public static void setLevel(int level) {
        Logger.level = level;
    }

    public static void setEnabled(boolean enabled) {
        Logger.enabled = enabled;
    }

    public static void logVerbose(String tag, String message) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, message);
        }
    }

    public static void logDebug(String tag, String message) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, message);
        }
    }

    public static void logWarn(String tag, String message) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, message);
        }
    }

    public static void logError(String tag, String message) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    public static void logStackTrace(Throwable throwable) {
        if (enabled) {
            throwable.printStackTrace();
        }
    }

    public static void logVerboseFormatted(String tag, String message, Object... args) {
        if (enabled && level <= Log.VERBOSE) {
            Log.v(tag, formatMessage(message, args));
        }
    }

    public static void logDebugFormatted(String tag, String message, Object... args) {
        if (enabled && level <= Log.DEBUG) {
            Log.d(tag, formatMessage(message, args));
        }
    }

    public static void logInfoFormatted(String tag, String message, Object... args) {
        if (enabled && level <= Log.INFO) {
            Log.i(tag, formatMessage(message, args));
        }
    }

    public static void logWarnFormatted(String tag, String message, Object... args) {
        if (enabled && level <= Log.WARN) {
            Log.w(tag, formatMessage(message, args));
        }
    }

    public static void logErrorFormatted(String tag, String message, Object... args) {
        if (enabled && level <= Log.ERROR) {
            Log.e(tag, formatMessage(message, args));
        }
    }

    public static void logErrorAlways(String tag, String message) {
        if (level <= Log.ERROR) {
            Log.e(tag, message);
        }
    }

    public static void logErrorFormattedAlways(String tag, String message, Object... args) {
        if (level <= Log.ERROR) {
            Log.e(tag, formatMessage(message, args));
        }
    }

    private static String formatMessage(String message, Object... args) {
        // Rewrites String[] entries of args in place, so an array the caller passed explicitly is
        // changed too; other types reach String.format unchanged.
        for (int i = 0; i < args.length; ++i) {
            if (args[i] instanceof String[]) {
                args[i] = joinArray((String[]) args[i]);
            }
        }
        // Throws IllegalFormatException if the pattern and arguments disagree; nothing here
        // catches it.
        message = String.format(message, args);
        // For example, thread 12 logging "done" gives "[12] done".
        return "[" + Thread.currentThread().getId() + "] " + message;
    }

    private static String joinArray(String[] array) {
        if (array.length == 0) {
            return "[]";
        }
        StringBuilder sb = new StringBuilder("[");
        // Appends every element but the last with a separator, then closes with the last, so
        // {"a","b"} yields "[a, b]"; null elements print as null.
        for (int i = 0; i < array.length - 1; ++i) {
            sb.append(array[i]).append(", ");
        }
        sb.append(array[array.length - 1]).append("]");
        return sb.toString();
    }
}
