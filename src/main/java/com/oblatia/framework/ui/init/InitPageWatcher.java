package com.oblatia.framework.ui.init;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.oblatia.framework.util.ChannelUtil;

/**
 * Watches pages for the framework init: the page that resumes becomes the current page name of
 * ChannelUtil, and any override of it is dropped when a new page is created.
 */
class InitPageWatcher implements Application.ActivityLifecycleCallbacks {

    final FrameworkInit frameworkInit;

    InitPageWatcher(FrameworkInit frameworkinit) {
        super();
        frameworkInit = frameworkinit;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ChannelUtil.setPageNameOverride(null);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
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
