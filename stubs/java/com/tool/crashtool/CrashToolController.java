// Stand-in for the crashtool SDK, which no registry serves; only the members the app calls.
package com.tool.crashtool;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Keeps the extra uncaught-exception handlers; each one sees every crash that CrashToolManager
 * catches.
 */
public class CrashToolController {
    private static final CrashToolController INSTANCE = new CrashToolController();
    private final List<Thread.UncaughtExceptionHandler> handlers = new CopyOnWriteArrayList<>();

    public static CrashToolController getInstance() {
        return INSTANCE;
    }

    public void addExceptionHandler(Thread.UncaughtExceptionHandler handler) {
        if (handler != null && !handlers.contains(handler)) {
            handlers.add(handler);
        }
    }

    List<Thread.UncaughtExceptionHandler> getHandlers() {
        return handlers;
    }
}
