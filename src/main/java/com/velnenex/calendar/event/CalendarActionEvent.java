package com.velnenex.calendar.event;

/**
 * An action on the home calendar posted on the event bus (show the explanation, a tip, today's
 * tip, ...), with an optional payload.
 */
public class CalendarActionEvent {
    public static final int SHOW_TODAY_TIP = 13;

    public int action;
    public Object data;

    public CalendarActionEvent(int action) {
        this.action = action;
    }

    public CalendarActionEvent(int action, Object data) {
        this.action = action;
        this.data = data;
    }
}
