package com.oblatia.app.common.util;

import java.util.Calendar;

/**
 * The weekday of a date as a label.
 */
public class CalendarWeekUtil {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    /** "周一" .. "周日"; "" for null. */
    public static String getWeek(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
