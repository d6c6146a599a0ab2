package com.oblatia.framework.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Records the app's statistics events (an event id with optional attributes, and page
 * resume/pause). Each event id is handed to {@link GaController} as an "/event" event (its id under
 * "event", beside its attributes), as the app's own statistics code reports its events; GaController
 * keeps it in its batch queue and uploads it to the statistics server. Pages are only logged here:
 * GaController tracks the pages itself.
 */
public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";
    public static final String EVENT_PAGE_RESUME = "page_resume";
    public static final String EVENT_PAGE_PAUSE = "page_pause";

    /** Builds an event id. */
    public static class Builder {
        private final String eventId;

        public Builder(String eventId) {
            this.eventId = eventId;
        }

        public String build(Context context) {
            return eventId;
        }
    }

    // ---- events

    public static void onEvent(Context context, String eventId) {
        record(context, eventId, null);
    }

    public static void onEvent(Context context, String eventId, Map<String, ?> params) {
        record(context, eventId, params);
    }

    public static void onEventWithParams(Context context, String eventId, Map<String, ?> params) {
        record(context, eventId, params);
    }

    public static void onEventWithMap(Context context, String eventId, Map<String, ?> params) {
        record(context, eventId, params);
    }

    public static void onEventWithAttributes(Context context, String eventId, Map<String, ?> attributes) {
        record(context, eventId, attributes);
    }

    public static void logEvent(Context context, String eventId) {
        record(context, eventId, null);
    }

    public static void logEventWithParams(Context context, String eventId, Map<String, ?> params) {
        record(context, eventId, params);
    }

    public static void recordEvent(Context context, String eventId) {
        record(context, eventId, null);
    }

    public static void recordEvent(Context context, String eventId, Map<String, ?> params) {
        record(context, eventId, params);
    }

    public static void sendEvent(Context context, String eventId) {
        record(context, eventId, null);
    }

    // ---- pages

    public static void onResume(Activity activity) {
        recordPage(activity, EVENT_PAGE_RESUME);
    }

    public static void onPause(Activity activity) {
        recordPage(activity, EVENT_PAGE_PAUSE);
    }

    public static void onActivityResume(Activity activity) {
        recordPage(activity, EVENT_PAGE_RESUME);
    }

    public static void onActivityPause(Activity activity) {
        recordPage(activity, EVENT_PAGE_PAUSE);
    }

    private static void recordPage(Activity activity, String eventId) {
        if (activity != null) {
            Log.d(TAG, eventId + " " + activity.getClass().getName());
        }
    }

    private static void record(Context context, String eventId, Map<String, ?> params) {
        if (eventId == null || eventId.length() == 0) {
            return;
        }
        HashMap<String, Object> event = params == null ? new HashMap<String, Object>() : new HashMap<String, Object>(params);
        event.put("event", eventId);
        Log.d(TAG, "event " + event);
        GaController ga = GaController.getInstance(context == null ? null : context.getApplicationContext());
        if (ga != null) {
            ga.trackEvent("/event", event);
        }
    }
}
