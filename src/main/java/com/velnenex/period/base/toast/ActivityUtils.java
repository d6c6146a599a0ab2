package com.velnenex.period.base.toast;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Starts an activity from the application context (as a new task).
 */
public class ActivityUtils {

    public static void start(Intent intent) {
        Context context = AppContextProvider.getContext();
        if (context == null || intent == null) {
            return;
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
