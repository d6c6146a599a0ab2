/*
 * Keeps process-wide logging state in static fields: a log list, an app context, ready and debug
 * flags and one listener. init stores context and debug mode, reset clears only the ready flag,
 * and getLogs returns the live list itself.
 */
package com.oblatia.meetyoucost;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public class LogHub {
    public static List<String> logs = new ArrayList();
    public static Context context;
    public static boolean ready = false;
    public static boolean debug = false;
    public static LogListener listener;

    public LogHub() {
    }

    public static void setListener(LogListener logListener) {
        listener = logListener;
    }

    public static void reset(boolean cleanHistory) {
        ready = false;
    }

    public static void init(Context ctx, boolean debugMode) {
        debug = debugMode;
        context = ctx;
    }

    public static List<String> getLogs() {
        return logs;
    }

    public interface LogListener {
        void onLog(String tag, String message, long time);
    }
}
