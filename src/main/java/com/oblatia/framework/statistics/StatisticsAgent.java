package com.oblatia.framework.statistics;

import android.app.Activity;
import android.content.Context;

/**
 * Older entry to the statistics recorder (StatisticsHelper).
 */
public class StatisticsAgent {

    public static final String EVENT_ACTIVITY_DESTROY = "page_destroy";

    public static void onEvent(Context context, String eventId) {
        StatisticsHelper.onEvent(context, eventId);
    }

    public static void trackEvent(Context context, String eventId) {
        StatisticsHelper.onEvent(context, eventId);
    }

    public static void onActivityDestroy(Activity activity) {
        if (activity == null) {
            return;
        }
        java.util.Map<String, String> page = new java.util.HashMap<>();
        page.put("page", activity.getClass().getName());
        StatisticsHelper.onEvent(activity, EVENT_ACTIVITY_DESTROY, page);
    }
}
