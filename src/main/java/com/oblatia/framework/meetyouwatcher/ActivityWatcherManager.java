package com.oblatia.framework.meetyouwatcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.context.AppContextProvider;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Watches the app's activities through the Application's lifecycle callbacks: the activity
 * stack (bottom first), the page on top, and whether the app is in the background. Watchers
 * registered here get every lifecycle callback too.
 */
public class ActivityWatcherManager implements Application.ActivityLifecycleCallbacks {

    private static volatile ActivityWatcherManager sInstance;

    private final List<SoftReference<Activity>> activityList = new CopyOnWriteArrayList<>();
    private final List<Application.ActivityLifecycleCallbacks> callbacks = new CopyOnWriteArrayList<>();
    private final List<Object> watchers = new CopyOnWriteArrayList<>();
    private final ActivityWatcher activityWatcher = new ActivityWatcher();
    private Application application;
    private int startedCount;
    private String mainTab = "";

    public static ActivityWatcherManager getInstance() {
        if (sInstance == null) {
            synchronized (ActivityWatcherManager.class) {
                if (sInstance == null) {
                    sInstance = new ActivityWatcherManager();
                }
            }
        }
        sInstance.ensureRegistered();
        return sInstance;
    }

    /**
     * Starts watching the application's activities (done on first use when AppContextProvider
     * already holds the application).
     */
    public synchronized void init(Application app) {
        if (app == null || application == app) {
            return;
        }
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        application = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    private void ensureRegistered() {
        if (application == null && AppContextProvider.getApplication() != null) {
            init(AppContextProvider.getApplication());
        }
    }

    /**
     * Adds a watcher; one that is an ActivityLifecycleCallbacks gets every lifecycle callback.
     */
    public void register(Object watcher) {
        if (watcher == null || watchers.contains(watcher)) {
            return;
        }
        watchers.add(watcher);
        if (watcher instanceof Application.ActivityLifecycleCallbacks) {
            registerLifecycleCallbacks((Application.ActivityLifecycleCallbacks) watcher);
        }
    }

    public void unregister(Object watcher) {
        watchers.remove(watcher);
        if (watcher instanceof Application.ActivityLifecycleCallbacks) {
            callbacks.remove(watcher);
        }
    }

    public void registerLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void unregisterLifecycleCallbacks(Application.ActivityLifecycleCallbacks callback) {
        callbacks.remove(callback);
    }

    public List<Object> getWatchers() {
        return new ArrayList<>(watchers);
    }

    // All the views callers ask for are the same watcher.
    public ActivityWatcher getManager() {
        return activityWatcher;
    }

    public ActivityWatcher getActivityWatcher() {
        return activityWatcher;
    }

    public ActivityWatcher getActvityWatcher() {
        return activityWatcher;
    }

    public ActivityWatcher getTopWatcher() {
        return activityWatcher;
    }

    public ActivityWatcher getCurrentWatcher() {
        return activityWatcher;
    }

    public ActivityWatcher getWatcher() {
        return activityWatcher;
    }

    public ActivityWatcher getActivityStack() {
        return activityWatcher;
    }

    public ActivityWatcher getTopPage() {
        return activityWatcher;
    }

    public ActivityWatcher getBackgroundWatcher() {
        return activityWatcher;
    }

    public void setMainTab(String tab) {
        mainTab = tab == null ? "" : tab;
    }

    /**
     * The stack, its top page and the foreground state.
     */
    public class ActivityWatcher {

        /** Bottom first: the last entry is the top activity. */
        public List<SoftReference<Activity>> getActivityList() {
            return activityList;
        }

        /** index 0 = the top activity, 1 = the one below it ... */
        public Activity getActivity(int index) {
            int i = activityList.size() - 1 - index;
            if (i < 0 || i >= activityList.size()) {
                return null;
            }
            return activityList.get(i).get();
        }

        public Activity getTopActivity() {
            return getActivity(0);
        }

        public Activity getTop() {
            return getActivity(0);
        }

        public Activity getActivity() {
            return getActivity(0);
        }

        public Activity getCurrentActivity() {
            return getActivity(0);
        }

        public String getActivityName(int index) {
            Activity activity = getActivity(index);
            return activity == null ? "" : activity.getClass().getSimpleName();
        }

        public String getTopPageName() {
            return getActivityName(0);
        }

        public String getCurrentPageName() {
            return getActivityName(0);
        }

        public String getCurrentPage() {
            return getActivityName(0);
        }

        public String getPageName() {
            return getActivityName(0);
        }

        public String getMainTab() {
            return mainTab;
        }

        public boolean isForeground() {
            return startedCount > 0;
        }

        public boolean isBackground() {
            return startedCount <= 0;
        }

        public boolean isInBackground() {
            return isBackground();
        }
    }

    private void remove(Activity activity) {
        for (SoftReference<Activity> ref : activityList) {
            Activity a = ref.get();
            if (a == null || a == activity) {
                activityList.remove(ref);
            }
        }
    }

    // ---- lifecycle

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        remove(activity);
        activityList.add(new SoftReference<>(activity));
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            c.onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            c.onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            c.onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            c.onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (startedCount > 0) {
            startedCount--;
        }
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            c.onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            c.onActivitySaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        remove(activity);
        for (Application.ActivityLifecycleCallbacks c : callbacks) {
            c.onActivityDestroyed(activity);
        }
    }
}
