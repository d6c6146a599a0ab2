package com.oblatia.framework.ui.audio;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

/**
 * Passes the pause and destroy of the activity that shows the audio view on to that view.
 */
class ActivityLifecycleListener implements Application.ActivityLifecycleCallbacks {

    final BaseAudioView view;

    ActivityLifecycleListener(BaseAudioView view) {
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
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isOwnActivity(activity)) {
            view.onActivityPause();
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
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
