package com.oblatia.framework.ui.views;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * Follows the base activities' lifecycle: which screen was created last and which one is in front.
 */
public class EventBusHelper {

    private static final EventBusHelper INSTANCE = new EventBusHelper();

    private WeakReference<Activity> lastCreated;
    private WeakReference<Activity> resumed;

    public static EventBusHelper getInstance() {
        return INSTANCE;
    }

    public void onActivityCreate(Activity activity) {
        lastCreated = new WeakReference<>(activity);
    }

    public void onActivityResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public void onActivityPause(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
    }
}
