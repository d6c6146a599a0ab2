package com.oblatia.framework.base;

import android.util.Log;

import java.lang.reflect.Method;

/**
 * Runs the framework's initialisation (com.oblatia.framework.ui.init.FrameworkInit#init) once
 * per process; later calls do nothing.
 */
public class FrameworkBase {

    private static final String TAG = "FrameworkBase";
    public static final String FRAMEWORK_INIT = "com.oblatia.framework.ui.init.FrameworkInit";
    private static final FrameworkBase INSTANCE = new FrameworkBase();

    private volatile boolean initialized;

    public static FrameworkBase getInstance() {
        return INSTANCE;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public synchronized void initialize() {
        if (initialized) {
            return;
        }
        initialized = true;
        try {
            Class<?> clazz = Class.forName(FRAMEWORK_INIT);
            Object init = clazz.newInstance();
            Method method = clazz.getMethod("init");
            method.invoke(init);
        } catch (Throwable e) {
            Log.e(TAG, "framework init failed", e);
        }
    }
}
