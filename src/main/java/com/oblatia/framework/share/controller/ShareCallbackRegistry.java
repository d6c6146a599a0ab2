package com.oblatia.framework.share.controller;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Result callbacks kept under a key (the hash code of the screen they belong to, as a string),
 * and the screen shares currently start from.
 */
public class ShareCallbackRegistry {

    private static final ShareCallbackRegistry INSTANCE = new ShareCallbackRegistry();

    private final Map<String, List<ShareResultCallback>> callbacks = new HashMap<>();
    private WeakReference<Activity> attached = new WeakReference<>(null);

    public static ShareCallbackRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void attach(Activity activity) {
        attached = new WeakReference<>(activity);
    }

    public synchronized Activity getAttachedActivity() {
        return attached.get();
    }

    public synchronized void register(String key, ShareResultCallback callback) {
        if (key == null || callback == null) {
            return;
        }
        List<ShareResultCallback> list = callbacks.get(key);
        if (list == null) {
            list = new ArrayList<>();
            callbacks.put(key, list);
        }
        if (!list.contains(callback)) {
            list.add(callback);
        }
    }

    /**
     * A copy of the callbacks under the key; empty, never null.
     */
    public synchronized List<ShareResultCallback> getCallbacks(String key) {
        List<ShareResultCallback> list = callbacks.get(key);
        return list == null ? new ArrayList<ShareResultCallback>() : new ArrayList<>(list);
    }

    public synchronized void unregister(String key) {
        callbacks.remove(key);
    }
}
