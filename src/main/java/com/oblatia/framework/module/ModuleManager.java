package com.oblatia.framework.module;

import android.content.Context;
import android.util.Log;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The app's modules: each registers a Module, and init() starts every registered module once
 * with the application context (modules registered after init() start at once).
 */
public class ModuleManager {

    /** A part of the app that needs starting with the application. */
    public interface Module {
        void init(Context context);
    }

    private static final ModuleManager INSTANCE = new ModuleManager();
    private final List<Module> modules = new CopyOnWriteArrayList<>();
    private volatile Context context;

    public static ModuleManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(Module module) {
        if (module == null || modules.contains(module)) {
            return;
        }
        modules.add(module);
        if (context != null) {
            start(module);
        }
    }

    public synchronized void init(Context context) {
        if (this.context != null || context == null) {
            return;
        }
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        for (Module module : modules) {
            start(module);
        }
    }

    public boolean isInitialized() {
        return context != null;
    }

    private void start(Module module) {
        try {
            module.init(context);
        } catch (Exception e) {
            Log.e("ModuleManager", "module failed to start: " + module, e);
        }
    }
}
