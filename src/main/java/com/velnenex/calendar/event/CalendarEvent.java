package com.velnenex.calendar.event;

/**
 * A panel event of the home calendar: type 3 habit progress (data is a Bundle with title,
 * progress and isCancleHabit), 4 the panels are reloaded.
 */
public class CalendarEvent {
    public int type;
    public Object data;

    public CalendarEvent(int type) {
        this.type = type;
    }

    public CalendarEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
