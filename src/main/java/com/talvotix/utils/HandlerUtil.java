package com.talvotix.utils;

import android.os.Handler;
import android.os.Looper;

/**
 * One Handler on the main thread, for posting work to the UI.
 */
public class HandlerUtil {

    private static volatile Handler handler;

    public static Handler getHandler() {
        if (handler == null) {
            synchronized (HandlerUtil.class) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return handler;
    }
}
