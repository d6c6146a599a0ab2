package com.velnenex.calendar.util;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.velnenex.calendar.model.DateModel;

import org.joda.time.LocalDate;
import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Day arithmetic of the calendar. It takes over the shared date helpers of the framework and adds
 * the day-start, month-index and period (Joda) helpers the calendar screens use.
 */
@SuppressLint("SimpleDateFormat")
public class DateUtils extends com.oblatia.framework.util.DateUtils {

    /**
     * Month pages of the calendar are counted from January 1970.
     */
    private static Calendar monthIndexBase() {
        Calendar base = Calendar.getInstance();
        base.clear();
        base.set(1970, Calendar.JANUARY, 1);
        return base;
    }

    /**
     * Start of the day (00:00:00.000) of calendar, as a new instance; the argument is not changed.
     */
    public static Calendar getDayStart(Calendar calendar) {
        Calendar result = calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone();
        result.set(Calendar.HOUR_OF_DAY, 0);
        result.set(Calendar.MINUTE, 0);
        result.set(Calendar.SECOND, 0);
        result.set(Calendar.MILLISECOND, 0);
        return result;
    }

    public static Calendar toDayStart(Calendar calendar) {
        return getDayStart(calendar);
    }

    public static Calendar toZeroClock(Calendar calendar) {
        return getDayStart(calendar);
    }

    public static Calendar normalizeCalendar(Calendar calendar) {
        return getDayStart(calendar);
    }

    public static long getDayStartMillis(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return getDayStart(calendar).getTimeInMillis();
    }

    public static Calendar toFirstDayOfMonth(Calendar calendar) {
        Calendar result = getDayStart(calendar);
        result.set(Calendar.DAY_OF_MONTH, 1);
        return result;
    }

    public static Calendar addDays(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_MONTH, days);
        return result;
    }

    public static Calendar addMonths(Calendar calendar, int months) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.MONTH, months);
        return result;
    }

    public static Date getDateAfterMonths(Calendar calendar, int months) {
        return addMonths(calendar, months).getTime();
    }

    /**
     * The date weeks weeks after calendar.
     */
    public static Date getOffsetDate(Calendar calendar, int weeks) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.WEEK_OF_YEAR, weeks);
        return result.getTime();
    }

    /**
     * The date months months after calendar.
     */
    public static Date offsetDate(Calendar calendar, int months) {
        return getDateAfterMonths(calendar, months);
    }

    public static Calendar toCalendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }

    public static Calendar toCalendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }

    public static Calendar toCalendar(Calendar calendar) {
        return calendar == null ? Calendar.getInstance() : (Calendar) calendar.clone();
    }

    /**
     * "yyyy-MM-dd" text to a calendar; an empty or unreadable text gives today.
     */
    public static Calendar toCalendar(String date) {
        Calendar calendar = Calendar.getInstance();
        if (!TextUtils.isEmpty(date)) {
            try {
                calendar.setTime(new SimpleDateFormat("yyyy-MM-dd").parse(date));
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return calendar;
    }

    public static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    public static String formatDateTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    public static String formatTime(long millis, String pattern) {
        return format(millis, pattern);
    }

    /**
     * Text in pattern to milliseconds; unreadable text gives 0.
     */
    public static long parseDate(String date, String pattern) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(date).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static long parseTime(String time, String pattern) {
        return parseDate(time, pattern);
    }

    /**
     * Whole days from start to end (negative when end is earlier), counted on the day starts.
     */
    public static int getDaysBetween(Calendar start, Calendar end) {
        LocalDate from = LocalDate.fromCalendarFields(start);
        LocalDate to = LocalDate.fromCalendarFields(end);
        return org.joda.time.Days.daysBetween(from, to).getDays();
    }

    public static int getIntervalDays(Calendar start, Calendar end) {
        return getDaysBetween(start, end);
    }

    /**
     * Compares the days only: positive, 0 or negative as second is after, on or before first (the
     * sign of the days from first to second, as its callers read it).
     */
    public static int compareDay(Calendar first, Calendar second) {
        int days = getDaysBetween(first, second);
        return days < 0 ? -1 : (days > 0 ? 1 : 0);
    }

    public static int compareDate(Calendar first, Calendar second) {
        return compareDay(first, second);
    }

    public static boolean isEarlier(Calendar first, Calendar second) {
        return compareDay(first, second) > 0;
    }

    public static boolean isEarlierOrSame(Calendar first, Calendar second) {
        return compareDay(first, second) >= 0;
    }

    /**
     * The period between the day starts of start and end, in the fields of type.
     */
    public static Period periodBetween(Calendar start, Calendar end, PeriodType type) {
        LocalDate from = LocalDate.fromCalendarFields(start == null ? Calendar.getInstance() : start);
        LocalDate to = LocalDate.fromCalendarFields(end == null ? Calendar.getInstance() : end);
        return new Period(from, to, type);
    }

    public static Period getPeriod(Calendar start, Calendar end, PeriodType type) {
        return periodBetween(start, end, type);
    }

    public static Period getPeriodOfType(Calendar start, Calendar end, PeriodType type) {
        return periodBetween(start, end, type);
    }

    public static Period getPeriod(Calendar start, Calendar end) {
        return periodBetween(start, end, PeriodType.yearMonthDay());
    }

    public static Period getPeriodBetween(Calendar start, Calendar end) {
        return getPeriod(start, end);
    }

    /**
     * Years, months and days from start to today.
     */
    public static Period getPeriod(Calendar start) {
        return getPeriod(start, Calendar.getInstance());
    }

    public static Period getAge(Calendar birthday) {
        return getPeriod(birthday);
    }

    /**
     * Whole years from a "yyyy-MM-dd" birthday to today; unreadable text gives -1.
     */
    public static int getAge(String birthday) {
        long millis = parseDate(birthday, "yyyy-MM-dd");
        if (millis == 0) {
            return -1;
        }
        return getAge(toCalendar(millis)).getYears();
    }

    /**
     * Whole months from start to today.
     */
    public static int getMonthsBetween(Calendar start) {
        return periodBetween(start, Calendar.getInstance(), PeriodType.months()).getMonths();
    }

    /**
     * Calendar months from the month of start to the current month (days are not counted).
     */
    public static int getMonthsToNow(Calendar start) {
        Calendar now = Calendar.getInstance();
        return (now.get(Calendar.YEAR) - start.get(Calendar.YEAR)) * 12
                + now.get(Calendar.MONTH) - start.get(Calendar.MONTH);
    }

    /**
     * Page index of the month of calendar: months since January 1970.
     */
    public static int getMonthIndex(Calendar calendar) {
        if (calendar == null) {
            return getMonthsToNow(monthIndexBase());
        }
        Calendar base = monthIndexBase();
        return (calendar.get(Calendar.YEAR) - base.get(Calendar.YEAR)) * 12
                + calendar.get(Calendar.MONTH) - base.get(Calendar.MONTH);
    }

    public static int getMonthIndexOfDate(DateModel date) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(date.year, date.month - 1, 1);
        return getMonthIndex(calendar);
    }

    /**
     * "今天", "昨天", "明天" or the weekday name of the day of millis.
     */
    public static String getDayLabel(long millis) {
        Calendar day = toCalendar(millis);
        int diff = getDaysBetween(Calendar.getInstance(), day);
        if (diff == 0) {
            return "今天";
        } else if (diff == -1) {
            return "昨天";
        } else if (diff == 1) {
            return "明天";
        }
        return getWeekdayName(day);
    }

    public static String getDayLabel(Calendar calendar) {
        return getDayLabel(calendar.getTimeInMillis());
    }

    /**
     * "HH:mm" of calendar.
     */
    public static String getTimeText(Calendar calendar) {
        return format(calendar.getTimeInMillis(), "HH:mm");
    }
}
