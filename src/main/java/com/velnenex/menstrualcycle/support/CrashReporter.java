package com.velnenex.menstrualcycle.support;

import android.content.Context;
import android.util.Log;

import com.oblatia.framework.context.AppContextProvider;
import com.tool.crashtool.CrashCallback;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * Debug builds only: writes each crash's stack trace to files/crash/crash_<time>.txt and the log.
 */
public class CrashReporter implements CrashCallback {
    private static final String TAG = "CrashReporter";

    @Override
    public void onCrash(Thread thread, Throwable throwable) {
        Log.e(TAG, "crash in " + (thread == null ? "?" : thread.getName()), throwable);
        try {
            Context context = AppContextProvider.getContext();
            File dir = new File(context.getFilesDir(), "crash");
            if (!dir.exists() && !dir.mkdirs()) {
                return;
            }
            PrintWriter writer = new PrintWriter(new FileWriter(new File(dir, "crash_" + System.currentTimeMillis() + ".txt")));
            try {
                throwable.printStackTrace(writer);
            } finally {
                writer.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
