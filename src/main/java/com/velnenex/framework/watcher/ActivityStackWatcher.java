package com.velnenex.framework.watcher;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;

/**
 * The activity stack, as ActivityWatcherManager follows it.
 */
public class ActivityStackWatcher {

    /**
     * Page name to the fragment shown as that page, filled by LgFragment as fragments start.
     */
    public static final Map<String, String> fragmentMap = new ConcurrentHashMap<>();

    public Activity getTopActivity() {
        return ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity();
    }

    public Activity getActivity(int index) {
        return ActivityWatcherManager.getInstance().getActivityWatcher().getActivity(index);
    }

    /** The activity on top, weakly held. */
    public WeakReference<Activity> getmCurrentActivity() {
        return new WeakReference<>(getTopActivity());
    }

    public int size() {
        return ActivityWatcherManager.getInstance().getActivityWatcher().getActivityList().size();
    }
}
