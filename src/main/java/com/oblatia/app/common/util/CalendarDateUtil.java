package com.oblatia.app.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers for Calendar, Date, millis and the date texts the servers send
 * ("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd" or a number of seconds or millis).
 */
public class CalendarDateUtil {
    public static final String DATE_TIME_PATTERN = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_PATTERN = "yyyy-MM-dd";
    private static final String[] PATTERNS = {DATE_TIME_PATTERN, "yyyy-MM-dd HH:mm", DATE_PATTERN,
            "yyyy/MM/dd HH:mm:ss", "yyyy/MM/dd"};
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static Date sDate;

    /** The date set last with {@link #setDate}; now when none was set. */
    public static Date getCurrentDate() {
        return sDate == null ? new Date() : sDate;
    }

    public static void setDate(Date date) {
        sDate = date;
    }

    public static Date getDate(Calendar calendar) {
        return calendar == null ? null : calendar.getTime();
    }

    public static Date fromCalendar(Calendar calendar) {
        return getDate(calendar);
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static String format(Calendar calendar, String pattern) {
        if (calendar == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(calendar.getTime());
    }

    public static String format(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /** Formats a date text (or seconds/millis) with the pattern; "" when it can't be read. */
    public static String format(String time, String pattern) {
        long millis = parseMillis(time);
        if (millis <= 0) {
            return "";
        }
        return format(new Date(millis), pattern);
    }

    public static String format(Calendar calendar) {
        return format(calendar, DATE_PATTERN);
    }

    public static String formatDate(Date date) {
        return format(date, DATE_PATTERN);
    }

    public static String formatDateTime(Date date) {
        return format(date, DATE_TIME_PATTERN);
    }

    /** The year of the day, e.g. "2024". */
    public static String toDateString(Calendar calendar) {
        return format(calendar, "yyyy");
    }

    public static String getYearCalendar(Calendar calendar) {
        return format(calendar, "yyyy");
    }

    public static String getWeekDay(Calendar calendar) {
        if (calendar == null) {
            return "";
        }
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** {years, months, days} from start to end. */
    public static int[] getYearMonthDayDiff(Calendar start, Calendar end) {
        int years = end.get(Calendar.YEAR) - start.get(Calendar.YEAR);
        int months = end.get(Calendar.MONTH) - start.get(Calendar.MONTH);
        int days = end.get(Calendar.DAY_OF_MONTH) - start.get(Calendar.DAY_OF_MONTH);
        if (days < 0) {
            months--;
            Calendar previous = (Calendar) end.clone();
            previous.add(Calendar.MONTH, -1);
            days += previous.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        if (months < 0) {
            years--;
            months += 12;
        }
        return new int[]{years, months, days};
    }

    /** Reads a date text; null when it can't be read. */
    public static Date parseDate(String time) {
        long millis = parseMillis(time);
        return millis <= 0 ? null : new Date(millis);
    }

    public static Calendar parseCalendar(String time) {
        Date date = parseDate(time);
        return date == null ? null : toCalendar(date);
    }

    /** Millis of a date text, or of a number of seconds (below 10^11) or millis; 0 when unreadable. */
    public static long parseMillis(String time) {
        if (time == null || time.trim().length() == 0) {
            return 0;
        }
        String text = time.trim();
        try {
            long value = Long.parseLong(text);
            return value < 100000000000L ? value * 1000 : value;
        } catch (NumberFormatException ignored) {
        }
        for (String pattern : PATTERNS) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                format.setLenient(false);
                return format.parse(text).getTime();
            } catch (Exception ignored) {
            }
        }
        return 0;
    }

    public static long parseTimeMillis(String time) {
        return parseMillis(time);
    }

    public static long getMillis(String time) {
        return parseMillis(time);
    }

    public static long getMillis(Date date) {
        return date == null ? 0 : date.getTime();
    }

    public static long toTimeInMillis(String time) {
        return parseMillis(time);
    }

    public static long toMillis(String time) {
        return parseMillis(time);
    }

    public static long parseTime(String time) {
        return parseMillis(time);
    }

    /** "刚刚", "n分钟前", "n小时前", "昨天 HH:mm", "M月d日" or "yyyy-MM-dd" by how long ago it was. */
    public static String formatTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        long now = System.currentTimeMillis();
        long diff = now - millis;
        Calendar then = toCalendar(millis);
        Calendar today = Calendar.getInstance();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            return (diff / (60 * 1000L)) + "分钟前";
        }
        if (isSameDay(then, today)) {
            return (diff / (60 * 60 * 1000L)) + "小时前";
        }
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        if (isSameDay(then, yesterday)) {
            return "昨天 " + format(then, "HH:mm");
        }
        if (then.get(Calendar.YEAR) == today.get(Calendar.YEAR)) {
            return format(then, "M月d日");
        }
        return format(then, DATE_PATTERN);
    }

    public static String formatShowTime(Calendar calendar) {
        return calendar == null ? "" : formatTime(calendar.getTimeInMillis());
    }

    public static String formatMessageTime(Calendar calendar) {
        return formatShowTime(calendar);
    }
}
