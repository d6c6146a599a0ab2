package com.velnenex.period.base.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day checks on times written "yyyy-MM-dd HH:mm:ss"; an unreadable time is neither today nor
 * yesterday.
 */
public class DateUtil {

    private static Calendar parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            return calendar;
        } catch (Exception e) {
            return null;
        }
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isToday(String time) {
        Calendar calendar = parse(time);
        return calendar != null && sameDay(calendar, Calendar.getInstance());
    }

    public static boolean isYesterday(String time) {
        Calendar calendar = parse(time);
        if (calendar == null) {
            return false;
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        return sameDay(calendar, yesterday);
    }
}
