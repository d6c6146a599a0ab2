package com.velnenex.period.base.core;

import android.app.Application;

import com.velnenex.period.base.http.HttpManager;

/**
 * Start-up of the period base layer, run once from the app's init after the framework's
 * StartupInitializer: it creates the layer's HTTP manager.
 */
public class PeriodBaseInitializer {

    private static volatile boolean initialized;

    public static synchronized void init(Application application) {
        if (initialized || application == null) {
            return;
        }
        initialized = true;
        HttpManager.getInstance();
    }
}
