package com.talvotix.utils;

import android.app.Activity;

import java.util.Stack;

/**
 * The stack of open rebate screens; the last one added is the current one.
 */
public class AppManager {

    private static volatile AppManager instance;

    private final Stack<Activity> activityStack = new Stack<>();

    public static AppManager getInstance() {
        if (instance == null) {
            synchronized (AppManager.class) {
                if (instance == null) {
                    instance = new AppManager();
                }
            }
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        if (activity != null) {
            activityStack.remove(activity);
            activityStack.add(activity);
        }
    }

    public synchronized void remove(Activity activity) {
        activityStack.remove(activity);
    }

    /**
     * The screen added last that is still open; null when there is none.
     */
    public synchronized Activity currentActivity() {
        for (int i = activityStack.size() - 1; i >= 0; i--) {
            Activity activity = activityStack.get(i);
            if (!activity.isFinishing()) {
                return activity;
            }
        }
        return null;
    }
}
