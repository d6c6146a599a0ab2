package com.oblatia.app.common.event;

import android.content.Context;

/**
 * Reports a statistics event (see {@link EventTracker}).
 */
public class EventReporter {
    private static final EventReporter INSTANCE = new EventReporter();

    public static EventReporter getInstance() {
        return INSTANCE;
    }

    public void onEvent(Context context, String eventId, int from, String label) {
        EventTracker.getInstance().onEvent(context, eventId, from, label);
    }

    public void report(Context context, String eventId, int from, String label) {
        EventTracker.getInstance().onEvent(context, eventId, from, label);
    }
}
