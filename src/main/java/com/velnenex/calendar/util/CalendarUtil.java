package com.velnenex.calendar.util;

import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.util.Calendar;
import java.util.Date;

/**
 * Day helpers of the baby records (stool, growth, lactation): day starts and day offsets.
 */
public class CalendarUtil {

    public static Calendar getDayStart(Calendar calendar) {
        return DateUtils.getDayStart(calendar);
    }

    /**
     * The same time days after calendar.
     */
    public static Date addDays(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result.getTime();
    }

    public static Calendar offsetCalendar(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        return DateUtil.isSameDay(first, second);
    }

    public static int compareDay(Calendar first, Calendar second) {
        return DateUtils.compareDay(first, second);
    }

    public static Period getPeriod(Calendar start, Calendar end, PeriodType type) {
        return DateUtils.periodBetween(start, end, type);
    }
}
