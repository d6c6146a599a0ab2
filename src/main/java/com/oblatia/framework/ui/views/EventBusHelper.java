package com.oblatia.framework.ui.views;

import android.app.Activity;

import java.lang.ref.WeakReference;

import de.greenrobot.event.EventBus;

/**
 * Follows the base activities' lifecycle: which screen was created last and which one is in front.
 * A screen is on the event buses (its onEvent methods, its @Subscribe methods) from its creation
 * until it pauses to finish or to be recreated for a configuration change.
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
        if (!EventBus.getDefault().isRegistered(activity)) {
            EventBus.getDefault().register(activity);
        }
        try {
            if (!org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity)) {
                org.greenrobot.eventbus.EventBus.getDefault().register(activity);
            }
        } catch (org.greenrobot.eventbus.EventBusException noSubscribeMethods) {
            // a screen without @Subscribe methods has nothing to receive there
        }
    }

    public void onActivityResume(Activity activity) {
        resumed = new WeakReference<>(activity);
    }

    public void onActivityPause(Activity activity) {
        if (resumed != null && resumed.get() == activity) {
            resumed = null;
        }
        if (activity.isFinishing() || activity.isChangingConfigurations()) {
            EventBus.getDefault().unregister(activity);
            if (org.greenrobot.eventbus.EventBus.getDefault().isRegistered(activity)) {
                org.greenrobot.eventbus.EventBus.getDefault().unregister(activity);
            }
        }
    }
}
