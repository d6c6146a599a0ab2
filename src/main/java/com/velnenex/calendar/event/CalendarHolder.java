package com.velnenex.calendar.event;

import java.util.Calendar;

/**
 * 日历类的载体类<br>
 * A Wrapper for transferring Calendar Object field
 */
public class CalendarHolder {
    private Calendar calendar;

    /**
     * Keeps the reference as given; getCalendar returns that same object.
     */
    public CalendarHolder(Calendar aCalendar) {
        calendar = aCalendar;
    }

    public Calendar getCalendar() {
        return calendar;
    }
}
