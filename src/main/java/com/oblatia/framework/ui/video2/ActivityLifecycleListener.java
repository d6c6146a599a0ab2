package com.oblatia.framework.ui.video2;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * Passes the life cycle of the activity that shows the video view on to that view; the pause
 * reaches it only while pausePlayWhenOnPause is set.
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    final BaseVideoView view;

    ActivityLifecycleListener(BaseVideoView view) {
        this.view = view;
    }

    private boolean isOwnActivity(Activity activity) {
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context == activity) {
                return true;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return false;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isOwnActivity(activity)) {
            view.onActivityCreate(savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (isOwnActivity(activity)) {
            view.onActivityStart();
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isOwnActivity(activity)) {
            view.onActivityResume();
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isOwnActivity(activity) && view.pausePlayWhenOnPause) {
            view.onActivityPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (isOwnActivity(activity)) {
            view.onActivityStopp();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isOwnActivity(activity)) {
            view.onActivityDestroy();
        }
    }
}
