package com.library.util.statistics;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.util.Map;

/**
 * Counts events with the Umeng analytics agent.
 */
public class StatisticsUtil {

    public static void onEvent(Context context, String eventId) {
        if (context == null || eventId == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        if (context == null || eventId == null) {
            return;
        }
        MobclickAgent.onEvent(context, eventId, values);
    }
}
