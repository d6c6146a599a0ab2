package com.oblatia.framework.crash;

import com.tool.crashtool.CrashCallback;

/**
 * Reports an uncaught exception through the framework's crash handler (GA crash record, and a
 * toast in test builds).
 */
public class FrameworkCrashCallback implements CrashCallback {

    private final CrashHandler handler = new CrashHandler();

    @Override
    public void onCrash(Thread thread, Throwable throwable) {
        if (throwable != null) {
            handler.uncaughtException(thread, throwable);
        }
    }
}
