package com.velnenex.calendar.util;

import android.content.Context;

/**
 * Hands the calendar's jumps to screens outside it to the listener the router registered
 * (CalendarRouterMainImpl.intCalendarJumpDispatcherRegisterEventListener).
 */
public class CalendarJumpDispatcher {
    private static final CalendarJumpDispatcher INSTANCE = new CalendarJumpDispatcher();

    private ICalendarJumpDispatchListener listener;

    public static CalendarJumpDispatcher getInstance() {
        return INSTANCE;
    }

    public void registerListener(ICalendarJumpDispatchListener listener) {
        this.listener = listener;
    }

    /** Opens the mode (identity) switch; nothing happens before a listener is registered. */
    public void jumpToModeActivity(Context context) {
        if (listener != null) {
            listener.jumpToModeActivity(context);
        }
    }
}
