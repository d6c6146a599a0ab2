package com.velnenex.calendar.model;

import java.io.Serializable;
import java.util.List;

/**
 * A built month page of the calendar pager: its page position, its day cells and its row count.
 */
public class CalendarCacheModel implements Serializable {
    public int position;
    public int linecount;
    public List<CalendarModel> list;
}
