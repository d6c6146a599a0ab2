package com.quavolix.wukong.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;

/**
 * Names the page a view belongs to: the simple class name of the activity that holds it.
 */
public class PageNameResolver {

    public static String getPageName(View view) {
        if (view == null) {
            return "";
        }
        Activity activity = findActivity(view.getContext());
        if (activity == null && view.getRootView() != null) {
            activity = findActivity(view.getRootView().getContext());
        }
        return activity == null ? "" : activity.getClass().getSimpleName();
    }

    private static Activity findActivity(Context context) {
        while (context != null) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            if (!(context instanceof ContextWrapper)) {
                return null;
            }
            Context base = ((ContextWrapper) context).getBaseContext();
            if (base == context) {
                return null;
            }
            context = base;
        }
        return null;
    }
}
