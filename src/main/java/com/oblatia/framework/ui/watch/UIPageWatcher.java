package com.oblatia.framework.ui.watch;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.util.ChannelUtil;

/**
 * Keeps the page names of ChannelUtil (current and last page time) up to date as pages come and go.
 */
public class UIPageWatcher implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        ChannelUtil.setPageNameOverride(activity.getClass().getSimpleName());
        ChannelUtil.setLastPageTime(String.valueOf(System.currentTimeMillis()));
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
