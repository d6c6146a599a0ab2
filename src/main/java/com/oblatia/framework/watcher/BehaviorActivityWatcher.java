package com.oblatia.framework.watcher;

import com.oblatia.framework.meetyouwatcher.WatcherManager2;

/**
 * Whether the app is in the background, and whether one of its screens is visible.
 */
public class BehaviorActivityWatcher {

    public static boolean isAppBg() {
        return WatcherManager2.getInstance().getBackgroundWatcher().isBackground();
    }

    public static boolean isUIVisble() {
        return !isAppBg() && WatcherManager2.getInstance().getActivityWatcher().getTopActivity() != null;
    }
}
