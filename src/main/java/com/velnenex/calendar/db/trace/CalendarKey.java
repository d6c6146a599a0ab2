/*
 * Wraps a Calendar, passed through CalendarHelper.normalizeDay, as a hash key; equals delegates to
 * Calendar.equals and hashCode truncates the time in milliseconds to int, which stays consistent
 * because equal calendars hold equal times.
 */
package com.velnenex.calendar.db.trace;

import com.velnenex.calendar.util.CalendarHelper;

import java.util.Calendar;

public class CalendarKey {
    private Calendar calendar;

    public CalendarKey(Calendar calendar) {
        // A null calendar means the current moment.
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        this.calendar = CalendarHelper.normalizeDay(calendar);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || CalendarKey.class != obj.getClass()) {
            return false;
        }

        CalendarKey other = (CalendarKey) obj;
        if (this.calendar != null) {
            return calendar.equals(other.calendar);
        } else {
            return !(other.calendar != null);
        }
    }

    @Override
    public int hashCode() {
        return calendar != null ? (int) calendar.getTimeInMillis() : 0;
    }
}
