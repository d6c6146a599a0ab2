package com.oblatia.app.common.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Message-time helpers over the server's date texts; see {@link CalendarDateUtil}.
 */
public class DateUtils {

    /** The date text in the form "yyyy-MM-dd HH:mm:ss"; the text itself when it can't be read. */
    public static String parseDate(String time) {
        long millis = CalendarDateUtil.parseMillis(time);
        if (millis <= 0) {
            return time;
        }
        return CalendarDateUtil.format(new Date(millis), CalendarDateUtil.DATE_TIME_PATTERN);
    }

    public static String parse(String time) {
        return parseDate(time);
    }

    public static long toMillis(String time) {
        return CalendarDateUtil.parseMillis(time);
    }

    public static long toMillis(Calendar calendar) {
        return calendar == null ? 0 : calendar.getTimeInMillis();
    }

    /**
     * The time in milliseconds, as text (the reply events carry it as a String).
     */
    public static String parseDateToMillis(String time) {
        return String.valueOf(CalendarDateUtil.parseMillis(time));
    }

    public static Calendar toCalendar(String time) {
        return CalendarDateUtil.toCalendar(CalendarDateUtil.parseMillis(time));
    }

    public static String formatDate(long millis) {
        return millis <= 0 ? "" : CalendarDateUtil.format(new Date(millis), CalendarDateUtil.DATE_PATTERN);
    }

    public static String formatTime(long millis) {
        return CalendarDateUtil.formatTime(millis);
    }

    public static String formatTime(String time) {
        return CalendarDateUtil.formatTime(CalendarDateUtil.parseMillis(time));
    }

    public static String formatTime(Calendar calendar) {
        return CalendarDateUtil.formatShowTime(calendar);
    }

    /** The time of a chat message: "HH:mm" today, else "M月d日 HH:mm", or with the year. */
    public static String formatChatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        if (millis < 100000000000L) {
            millis *= 1000;
        }
        Calendar then = CalendarDateUtil.toCalendar(millis);
        Calendar today = Calendar.getInstance();
        if (CalendarDateUtil.isSameDay(then, today)) {
            return CalendarDateUtil.format(then, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return CalendarDateUtil.format(then, "M月d日 HH:mm");
        }
        return CalendarDateUtil.format(then, "yyyy-MM-dd HH:mm");
    }
}
