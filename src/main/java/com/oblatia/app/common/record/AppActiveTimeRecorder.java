package com.oblatia.app.common.record;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Records when the app became active: the time of this start and the one before it.
 */
public class AppActiveTimeRecorder {

    private static final String PREFS = "app_active_time";
    private static final String KEY_LAST = "last_active_time";
    private static final String KEY_CURRENT = "current_active_time";

    public static void record() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        long previous = prefs.getLong(KEY_CURRENT, 0L);
        prefs.edit().putLong(KEY_LAST, previous).putLong(KEY_CURRENT, System.currentTimeMillis()).apply();
    }
}
