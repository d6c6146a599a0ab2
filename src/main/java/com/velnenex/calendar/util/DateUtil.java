package com.velnenex.calendar.util;

import android.content.Context;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.PregnancyModel;

import java.util.Calendar;
import java.util.List;

/**
 * Day comparisons of the record analyses, and the refresh the settings screens call after the
 * period length or cycle was changed.
 */
public class DateUtil {

    /** Whether the calendar's weeks start on Sunday (set by the settings screen). */
    public static boolean isSundayFirst = true;


    public static Calendar getDayStart(Calendar calendar) {
        return DateUtils.getDayStart(calendar);
    }

    /**
     * Whole days from start to end, counted on the days (negative when end is earlier).
     */
    public static int getDayDiff(Calendar start, Calendar end) {
        return DateUtils.getDaysBetween(start, end);
    }

    public static int getDaysBetween(Calendar start, Calendar end) {
        return DateUtils.getDaysBetween(start, end);
    }

    public static int daysBetween(Calendar start, Calendar end) {
        return DateUtils.getDaysBetween(start, end);
    }

    /**
     * Same day of the same year; a null side is never the same day.
     */
    public static boolean isSameDay(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.DAY_OF_YEAR) == second.get(Calendar.DAY_OF_YEAR);
    }

    public static boolean isSameMonth(Calendar first, Calendar second) {
        if (first == null || second == null) {
            return false;
        }
        return first.get(Calendar.YEAR) == second.get(Calendar.YEAR)
                && first.get(Calendar.MONTH) == second.get(Calendar.MONTH);
    }

    /**
     * True when the day of calendar lies from the day of start to the day of end, both included.
     */
    public static boolean isInRange(Calendar calendar, Calendar start, Calendar end) {
        if (calendar == null || start == null || end == null) {
            return false;
        }
        return getDayDiff(start, calendar) >= 0 && getDayDiff(calendar, end) >= 0;
    }

    /**
     * The day's status on the calendar (0 none, 1 fertile, 2 period, 3 ovulation day, 4 pregnant).
     */
    public static Integer getPeriodType(Context context, Calendar calendar, List<PregnancyModel> pregnancyList) {
        return CalendarHelper.getDayStatus(calendar, pregnancyList);
    }

    /**
     * The period length changed: the predictions are computed again and the calendar redrawn.
     */
    public static void refreshPeriodData() {
        CalendarController controller = CalendarController.getInstance();
        controller.refresh();
        controller.notifyMenstrualDataChange();
    }

    public static void refreshCycleData() {
        refreshPeriodData();
    }

    public static void onPeriodDurationChanged() {
        refreshPeriodData();
    }

    /** True when calendar falls on today's date. */
    public static boolean isToday(Calendar calendar) {
        if (calendar == null) {
            return false;
        }
        Calendar now = Calendar.getInstance();
        return now.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
                && now.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
    }

    /** A new calendar days after (or before, when negative) the given one. */
    public static Calendar addDays(Calendar calendar, int days) {
        Calendar result = (Calendar) calendar.clone();
        result.add(Calendar.DAY_OF_YEAR, days);
        return result;
    }

    /** By day only: positive, 0 or negative as other is after, on or before calendar. */
    public static int compareDay(Calendar calendar, Calendar other) {
        return CalendarHelper.compareDay(calendar, other);
    }
}
