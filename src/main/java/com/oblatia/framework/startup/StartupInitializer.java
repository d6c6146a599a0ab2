package com.oblatia.framework.startup;

import android.app.Application;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.storage.PrefsManager;

/**
 * Framework start-up of the application: keeps the application for the framework, starts the
 * activity watcher (stack, foreground/background) and the settings store. Runs once.
 */
public class StartupInitializer {

    private static volatile boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        AppContextProvider.setApplication(application);
        ActivityWatcherManager.getInstance().init(application);
        PrefsManager.getInstance().init(application);
    }

    public static boolean isInitialized() {
        return initialized;
    }
}
