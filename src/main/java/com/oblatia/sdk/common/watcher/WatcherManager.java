package com.oblatia.sdk.common.watcher;

import android.util.Log;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Watchers by name. onFired(event, args) calls the method named event on every watcher that has
 * one taking that many arguments (e.g. an activity watcher's onResume(WeakReference)).
 */
public class WatcherManager {
    private static final String TAG = "WatcherManager";
    private static final WatcherManager INSTANCE = new WatcherManager();
    private final Map<String, Object> watchers = new LinkedHashMap<>();

    public static WatcherManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addWatcher(String name, Object watcher) {
        if (name != null && watcher != null) {
            watchers.put(name, watcher);
        }
    }

    public synchronized void removeWatcher(String name) {
        watchers.remove(name);
    }

    public synchronized Object getWatcher(String name) {
        return watchers.get(name);
    }

    public void onFired(String event, Object[] args) {
        List<Object> current;
        synchronized (this) {
            current = new ArrayList<>(watchers.values());
        }
        int count = args == null ? 0 : args.length;
        for (Object watcher : current) {
            for (Method method : watcher.getClass().getMethods()) {
                if (method.getName().equals(event) && method.getParameterTypes().length == count) {
                    try {
                        method.invoke(watcher, args);
                    } catch (Exception e) {
                        Log.w(TAG, event + " failed on " + watcher.getClass().getName(), e);
                    }
                    break;
                }
            }
        }
    }
}
