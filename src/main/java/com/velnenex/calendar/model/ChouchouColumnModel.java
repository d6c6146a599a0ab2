package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One day's column of the stool chart: the day (seconds) and the number of records.
 */
public class ChouchouColumnModel implements Serializable {
    private long calendar;
    private int count;

    public long getCalendar() {
        return calendar;
    }

    public void setCalendar(long calendar) {
        this.calendar = calendar;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
