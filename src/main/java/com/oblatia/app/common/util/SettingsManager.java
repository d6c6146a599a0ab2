package com.oblatia.app.common.util;

import android.content.Context;

import com.oblatia.framework.storage.NamedPrefStore;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's named settings stores, opened once each.
 */
public class SettingsManager {
    private static final SettingsManager INSTANCE = new SettingsManager();
    private final Map<String, NamedPrefStore> stores = new HashMap<>();

    public static SettingsManager getInstance() {
        return INSTANCE;
    }

    public synchronized NamedPrefStore getPrefStore(String name) {
        NamedPrefStore store = stores.get(name);
        if (store == null) {
            store = new NamedPrefStore(currentApplication(), name);
            stores.put(name, store);
        }
        return store;
    }

    public static long getLong(NamedPrefStore store, String key, long defaultValue) {
        return store == null ? defaultValue : store.getLong(key, defaultValue);
    }

    public static int getInt(NamedPrefStore store, String key, int defaultValue) {
        return store == null ? defaultValue : store.getInt(key, defaultValue);
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
