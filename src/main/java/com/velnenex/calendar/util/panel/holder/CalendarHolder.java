/*
 * Wraps a single CalendarModel reference in a public field that any caller may read or reassign.
 */
package com.velnenex.calendar.util.panel.holder;

import com.velnenex.calendar.model.CalendarModel;

public class CalendarHolder {
    public CalendarModel calendar;

    public CalendarHolder(CalendarModel calendar) {
        this.calendar = calendar;
    }
}
