package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * One day's stacked column of the lactation charts: the day (seconds), its index on the axis, and
 * the two stacked values.
 */
public class StackedColumnModel implements Serializable {
    private long calendar;
    private int index;
    private int topValue;
    private int bottomValue;

    public long getCalendar() {
        return calendar;
    }

    public void setCalendar(long calendar) {
        this.calendar = calendar;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public int getTopValue() {
        return topValue;
    }

    public void setTopValue(int topValue) {
        this.topValue = topValue;
    }

    public int getBottomValue() {
        return bottomValue;
    }

    public void setBottomValue(int bottomValue) {
        this.bottomValue = bottomValue;
    }
}
