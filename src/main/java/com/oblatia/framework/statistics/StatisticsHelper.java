package com.oblatia.framework.statistics;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Records the app's statistics events (an event id with optional attributes, and page
 * resume/pause). The events stay in a bounded in-memory queue that the statistics/APM upload
 * reads with {@link #getEvents()} and empties with {@link #drainEvents()}; listeners added with
 * {@link #addListener(OnEventListener)} get each event as it is recorded.
 */
public class StatisticsHelper {

    private static final String TAG = "StatisticsHelper";
    /** Oldest events are dropped beyond this many. */
    public static final int MAX_EVENTS = 1000;
    public static final String EVENT_PAGE_RESUME = "page_resume";
    public static final String EVENT_PAGE_PAUSE = "page_pause";

    private static final List<Event> sEvents = new ArrayList<>();
    private static final List<OnEventListener> sListeners = new CopyOnWriteArrayList<>();

    /** One recorded event. */
    public static class Event {
        public final String eventId;
        public final Map<String, String> attributes;
        public final long time;

        Event(String eventId, Map<String, String> attributes, long time) {
            this.eventId = eventId;
            this.attributes = attributes;
            this.time = time;
        }

        @Override
        public String toString() {
            return eventId + (attributes.isEmpty() ? "" : " " + attributes);
        }
    }

    public interface OnEventListener {
        void onEvent(Context context, Event event);
    }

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

    public static void addListener(OnEventListener listener) {
        if (listener != null && !sListeners.contains(listener)) {
            sListeners.add(listener);
        }
    }

    public static void removeListener(OnEventListener listener) {
        sListeners.remove(listener);
    }

    public static List<Event> getEvents() {
        synchronized (sEvents) {
            return Collections.unmodifiableList(new ArrayList<>(sEvents));
        }
    }

    public static List<Event> drainEvents() {
        synchronized (sEvents) {
            List<Event> events = new ArrayList<>(sEvents);
            sEvents.clear();
            return events;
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
        if (activity == null) {
            return;
        }
        Map<String, String> page = new HashMap<>();
        page.put("page", activity.getClass().getName());
        record(activity, eventId, page);
    }

    private static void record(Context context, String eventId, Map<String, ?> params) {
        if (eventId == null || eventId.length() == 0) {
            return;
        }
        Map<String, String> attributes = new LinkedHashMap<>();
        if (params != null) {
            for (Map.Entry<String, ?> entry : params.entrySet()) {
                attributes.put(entry.getKey(), entry.getValue() == null ? null : String.valueOf(entry.getValue()));
            }
        }
        Event event = new Event(eventId, Collections.unmodifiableMap(attributes), System.currentTimeMillis());
        synchronized (sEvents) {
            sEvents.add(event);
            while (sEvents.size() > MAX_EVENTS) {
                sEvents.remove(0);
            }
        }
        Log.d(TAG, "event " + event);
        for (OnEventListener listener : sListeners) {
            try {
                listener.onEvent(context, event);
            } catch (Exception e) {
                Log.e(TAG, "listener failed for " + eventId, e);
            }
        }
    }
}
