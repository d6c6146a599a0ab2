package com.velnenex.framework.watcher;

import android.app.Activity;

import java.lang.ref.WeakReference;

import com.oblatia.framework.meetyouwatcher.WatcherManager2;

/**
 * The activity stack, as WatcherManager2 follows it.
 */
public class ActivityStackWatcher {

    public Activity getTopActivity() {
        return WatcherManager2.getInstance().getActivityWatcher().getTopActivity();
    }

    public Activity getActivity(int index) {
        return WatcherManager2.getInstance().getActivityWatcher().getActivity(index);
    }

    /** The activity on top, weakly held. */
    public WeakReference<Activity> getmCurrentActivity() {
        return new WeakReference<>(getTopActivity());
    }

    public int size() {
        return WatcherManager2.getInstance().getActivityWatcher().getActivityList().size();
    }
}
