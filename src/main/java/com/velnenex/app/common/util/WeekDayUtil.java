package com.velnenex.app.common.util;

import java.util.Calendar;

/**
 * The weekday of a day as "周一".."周日".
 */
public class WeekDayUtil {
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static String getWeekDay(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }
}
