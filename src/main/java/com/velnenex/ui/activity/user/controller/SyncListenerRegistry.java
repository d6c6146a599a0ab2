package com.velnenex.ui.activity.user.controller;

import android.app.Activity;

import com.velnenex.ui.onSyncListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds the listeners that wait for the data sync page to finish. Each listener is told once,
 * when the page finishes, and is then dropped.
 */
public class SyncListenerRegistry {
    private static SyncListenerRegistry instance;
    private final List<onSyncListener> listeners = new ArrayList<onSyncListener>();

    public static synchronized SyncListenerRegistry getInstance() {
        if (instance == null) {
            instance = new SyncListenerRegistry();
        }
        return instance;
    }

    public synchronized void addListener(onSyncListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Tells every waiting listener that the sync page (activity) has finished, then forgets them.
     */
    public void notifyFinished(Activity activity) {
        List<onSyncListener> copy;
        synchronized (this) {
            copy = new ArrayList<onSyncListener>(listeners);
            listeners.clear();
        }
        for (onSyncListener listener : copy) {
            try {
                listener.onActivity(activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
