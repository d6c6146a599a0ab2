// Stand-in for the crashtool SDK's CrashToolController, which no registry serves; it chains the
// added handlers in front of the process's default uncaught-exception handler.
package com.tool.crashtool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class CrashToolController {
    private static final CrashToolController INSTANCE = new CrashToolController();
    private final List<Thread.UncaughtExceptionHandler> handlers = new CopyOnWriteArrayList<>();
    private Thread.UncaughtExceptionHandler previous;
    private boolean installed;

    public static CrashToolController getInstance() {
        return INSTANCE;
    }

    /**
     * The handler is told of every uncaught exception before the previous default handler.
     */
    public synchronized void addExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        if (handler == null || handlers.contains(handler)) {
            return;
        }
        handlers.add(handler);
        if (!installed) {
            installed = true;
            previous = Thread.getDefaultUncaughtExceptionHandler();
            Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
                @Override
                public void uncaughtException(Thread t, Throwable e) {
                    for (Thread.UncaughtExceptionHandler h : handlers) {
                        try {
                            h.uncaughtException(t, e);
                        } catch (Throwable ignored) {
                        }
                    }
                    if (previous != null) {
                        previous.uncaughtException(t, e);
                    }
                }
            });
        }
    }
}
