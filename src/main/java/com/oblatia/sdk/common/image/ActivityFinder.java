package com.oblatia.sdk.common.image;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Finds the activity a view is shown in, through the view's context and its wrappers.
 */
public class ActivityFinder {
    private static final ActivityFinder INSTANCE = new ActivityFinder();

    public static ActivityFinder getInstance() {
        return INSTANCE;
    }

    /** The activity of the view; null when the view is not in one. */
    public Activity findActivity(View view) {
        if (view == null) {
            return null;
        }
        Context context = view.getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
