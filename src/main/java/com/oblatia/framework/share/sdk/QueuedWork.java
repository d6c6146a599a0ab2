package com.oblatia.framework.share.sdk;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs the share SDK's result work on the main thread, after the current call returns.
 */
public class QueuedWork {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void post(Runnable runnable) {
        if (runnable != null) {
            MAIN.post(runnable);
        }
    }
}
