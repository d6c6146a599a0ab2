/*
 * Pairs a Calendar with an int index in one object; both fields are public and stored without
 * checks.
 */
package com.velnenex.calendar.event;

import java.util.Calendar;

public class CalendarIndexHolder {
    public Calendar calendar;
    public int index;

    public CalendarIndexHolder(Calendar aCalendar, int aIndex) {
        this.calendar = aCalendar;
        this.index = aIndex;
    }
}
