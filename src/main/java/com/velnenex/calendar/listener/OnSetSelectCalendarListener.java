package com.velnenex.calendar.listener;

/**
 * Told the day (milliseconds) a feeding page shows.
 */
public interface OnSetSelectCalendarListener {
    void setSelectCalendar(long calendar);
}
