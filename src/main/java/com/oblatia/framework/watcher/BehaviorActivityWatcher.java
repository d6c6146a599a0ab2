package com.oblatia.framework.watcher;

import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;

/**
 * Whether the app is in the background, and whether one of its screens is visible.
 */
public class BehaviorActivityWatcher {

    public static boolean isAppBg() {
        return ActivityWatcherManager.getInstance().getBackgroundWatcher().isBackground();
    }

    public static boolean isUIVisble() {
        return !isAppBg() && ActivityWatcherManager.getInstance().getActivityWatcher().getTopActivity() != null;
    }
}
