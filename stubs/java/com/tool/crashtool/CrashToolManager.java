// Stand-in for the crashtool SDK, which no registry serves; only the members the app calls.
package com.tool.crashtool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Installs one default uncaught-exception handler that tells the callbacks and the controller's
 * handlers about a crash, then passes it on to the handler that was installed before.
 */
public class CrashToolManager {
    private static final CrashToolManager INSTANCE = new CrashToolManager();
    private final List<CrashCallback> callbacks = new CopyOnWriteArrayList<>();
    private boolean installed;

    public static CrashToolManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init() {
        if (installed) {
            return;
        }
        installed = true;
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable throwable) {
                for (CrashCallback callback : callbacks) {
                    try {
                        callback.onCrash(thread, throwable);
                    } catch (Throwable ignore) {
                    }
                }
                for (Thread.UncaughtExceptionHandler handler : CrashToolController.getInstance().getHandlers()) {
                    try {
                        handler.uncaughtException(thread, throwable);
                    } catch (Throwable ignore) {
                    }
                }
                if (previous != null) {
                    previous.uncaughtException(thread, throwable);
                }
            }
        });
    }

    public void addCallback(CrashCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }
}
