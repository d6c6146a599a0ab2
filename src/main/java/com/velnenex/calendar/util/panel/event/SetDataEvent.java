package com.velnenex.calendar.util.panel.event;

import com.velnenex.calendar.model.CalendarModel;

/**
 * Posted to bind every panel to another day.
 */
public class SetDataEvent {
    public CalendarModel calendarModel;

    public SetDataEvent(CalendarModel calendarModel) {
        this.calendarModel = calendarModel;
    }
}
