package com.oblatia.app.common.event;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Counts the app's statistics events (an event id, a source code and a label) and keeps the
 * recent ones.
 */
public class EventTracker {
    private static final String TAG = "EventTracker";
    private static final int MAX_EVENTS = 200;
    private static final EventTracker INSTANCE = new EventTracker();
    private final List<String> events = new ArrayList<>();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId, int from, String label) {
        String event = eventId + "|" + from + "|" + (label == null ? "" : label);
        synchronized (events) {
            events.add(event);
            if (events.size() > MAX_EVENTS) {
                events.remove(0);
            }
        }
        Log.d(TAG, event);
    }

    public void track(Context context, String eventId, int from, String label) {
        onEvent(context, eventId, from, label);
    }

    public void trackEvent(Context context, String eventId, int from, String label) {
        onEvent(context, eventId, from, label);
    }

    /** The recent events, oldest first, as "id|from|label". */
    public List<String> getEvents() {
        synchronized (events) {
            return new ArrayList<>(events);
        }
    }
}
