package com.oblatia.framework.ui.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.ui.launcher.LauncherManager;

/**
 * Records the first page of a cold start with the launcher (LauncherManager), once.
 */
class LaunchPageWatcher implements Application.ActivityLifecycleCallbacks {

    final FrameworkInit frameworkInit;
    private boolean firstPageRecorded;

    LaunchPageWatcher(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (!firstPageRecorded) {
            firstPageRecorded = true;
            try {
                LauncherManager.Dispatcher.recordLoadFirstPage(activity.getClass().getSimpleName());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
