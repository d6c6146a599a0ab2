package com.velnenex.calendar.controller;

/**
 * The prediction (average script) state that the mode screen sets and then sends to the server:
 * 0 in use, 1 disused, -1 nothing pending. It is kept as CalendarPreferences' user disuse state,
 * which DisuseTasker also leaves pending when a request fails.
 */
public class CalendarStateManager {

    private static final CalendarStateManager INSTANCE = new CalendarStateManager();

    public static CalendarStateManager getInstance() {
        return INSTANCE;
    }

    public void setPredictionState(int state) {
        CalendarPreferences.getInstance().setUserDisuseState(state);
    }

    public int getPendingState() {
        return CalendarPreferences.getInstance().getUserDisuseState();
    }
}
