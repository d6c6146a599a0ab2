package com.velnenex.calendar.mananger.js;

import android.content.Context;

/**
 * Whether the period prediction follows the downloaded average script, so that a change of the
 * cycle settings has to be sent through it again.
 */
public class CalendarSyncManager {

    private static CalendarSyncManager instance;

    private final Context context;

    private CalendarSyncManager(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized CalendarSyncManager getInstance(Context context) {
        if (instance == null) {
            instance = new CalendarSyncManager(context);
        }
        return instance;
    }

    /** True unless the server marked the average script as disused. */
    public boolean isSyncEnabled() {
        return !CalendarJsManager.getInstance(context).isAverageDisabled();
    }
}
