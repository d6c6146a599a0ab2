package com.velnenex.calendar.util;

import java.util.Calendar;

/**
 * Copies of calendars, so a panel can change its copy without touching the calendar cell's day.
 */
public class CalendarComparer {

    public static Calendar copyCalendar(Calendar calendar) {
        return calendar == null ? null : (Calendar) calendar.clone();
    }
}
