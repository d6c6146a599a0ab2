package com.velnenex.calendar.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts of the calendar records: the "yyyy-MM-dd" day key that the record table and the
 * server use, and the "how long ago" texts of the record lists. The shared helpers come from the
 * common CalendarDateUtil.
 */
@SuppressLint("SimpleDateFormat")
public class CalendarDateUtil extends com.oblatia.app.common.util.CalendarDateUtil {

    public static final String DAY_PATTERN = "yyyy-MM-dd";

    /**
     * "yyyy-MM-dd" of the calendar's day; null gives an empty text.
     */
    public static String formatDate(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).format(calendar.getTime());
    }

    public static String format(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String formatCalendar(Calendar calendar) {
        return formatDate(calendar);
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String format(Calendar calendar, String pattern) {
        return calendar == null ? "" : format(calendar.getTime(), pattern);
    }

    /**
     * A "yyyy-MM-dd" day key (a time part after it is allowed) to a calendar at the start of that
     * day; an empty or unreadable text gives null.
     */
    public static Calendar parseCalendar(String day) {
        if (TextUtils.isEmpty(day)) {
            return null;
        }
        try {
            Date date = new SimpleDateFormat(DAY_PATTERN, Locale.getDefault()).parse(day.trim());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
            return calendar;
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * How long ago a "yyyy-MM-dd HH:mm:ss" time was: "刚刚", "N分钟前", "N小时前" or "N天前".
     */
    public static String getPassTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "";
        }
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
            return formatTimeAgo(date.getTime());
        } catch (ParseException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * How long ago millis was: "刚刚", "N分钟前", "N小时前" or "N天前".
     */
    public static String formatTimeAgo(long millis) {
        long diff = System.currentTimeMillis() - millis;
        if (diff < 0) {
            diff = 0;
        }
        long minutes = diff / (60 * 1000L);
        if (minutes < 1) {
            return "刚刚";
        }
        if (minutes < 60) {
            return minutes + "分钟前";
        }
        long hours = minutes / 60;
        if (hours < 24) {
            return hours + "小时前";
        }
        return (hours / 24) + "天前";
    }
}
