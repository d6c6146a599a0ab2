package com.oblatia.app.common.event;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * Dispatches the app's report events; a push click is a JSON text (type/topic or sn, timestamp,
 * app id, reg id). The recent push clicks are kept.
 */
public class EventDispatcher {
    private static final String TAG = "EventDispatcher";
    private static final int MAX_EVENTS = 100;
    private static final EventDispatcher INSTANCE = new EventDispatcher();
    private final List<String> pushClickEvents = new ArrayList<>();

    public static EventDispatcher getInstance() {
        return INSTANCE;
    }

    public void postPushClickEvent(String json) {
        if (json == null) {
            return;
        }
        synchronized (pushClickEvents) {
            pushClickEvents.add(json);
            if (pushClickEvents.size() > MAX_EVENTS) {
                pushClickEvents.remove(0);
            }
        }
        Log.d(TAG, "push click: " + json);
    }

    /** The recent push clicks, oldest first. */
    public List<String> getPushClickEvents() {
        synchronized (pushClickEvents) {
            return new ArrayList<>(pushClickEvents);
        }
    }
}
