/*
 * Derives pregnancy-window dates, the current cycle stage and a few stored values from the
 * calendar manager held by CalendarController. Both window bounds start from the manager's
 * suggested start plus cycle-based days and are then adjusted against today;
 * getDaysToPrepareWindow counts days to the window end. The stored values live in the
 * "param_saver" shared preferences under home_reminder and prepare_time, written with commit.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;

import com.oblatia.sdk.core.LogUtils;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;

import java.util.Calendar;

/**
 * 备孕期相关的日期计算与偏好存取。
 */
public class PregnancyStatusHelper {

    public static Calendar getPregnancyWindowStart() {
        MenstrualManager managerC = CalendarController.getInstance().getCalendarManager();
        Calendar start = managerC.getSuggestedStart();
        if (start == null) {
            return null;
        }
        int daysToAdd = managerC.getMenstrualCircle();
        // Adds to the returned calendar in place. For example, a suggested start of Mar 1 with
        // cycle 28 gives Mar 29, which is replaced by today when compareDate puts it after now,
        // then moved back by ovulationOffset days.
        start.add(Calendar.DATE, daysToAdd);
        int daysBefore = CalendarHelper.ovulationOffset;
        Calendar today = Calendar.getInstance();
        if (DateUtils.compareDate(start, Calendar.getInstance()) > 0) {
            start.setTimeInMillis(today.getTimeInMillis());
        }
        start.add(Calendar.DATE, -daysBefore);
        return start;
    }

    public static Calendar getPregnancyWindowEnd() {
        MenstrualManager managerC = CalendarController.getInstance().getCalendarManager();
        Calendar date = managerC.getSuggestedStart();
        if (date == null) {
            return null;
        }
        int days = managerC.getMenstrualCircle() - CalendarHelper.ovulationOffset;
        date.add(Calendar.DATE, days);
        // A negative getDayDifference(now, date) triggers a rebuild: first start plus cycle, plus
        // days again if that lies before now, otherwise today plus days. A missing first start
        // returns null.
        if (CalendarHelper.getDayDifference(Calendar.getInstance(), date) < 0) {
            date = managerC.getFirstStartCalendar(); // 第一次开始时间
            if (date == null) {
                return null;
            }
            date.add(Calendar.DATE, managerC.getMenstrualCircle()); // 第一次开始时间
            // + 周期
            if (CalendarHelper.getDayDifference(date, Calendar.getInstance()) < 0) {
                date.add(Calendar.DATE, days);
            } else {
                date = Calendar.getInstance();
                date.add(Calendar.DATE, days);
            }
        }
        return date;
    }

    /**
     * Returns {stage code, count}. With cycle 28, ovulationOffset 14 and duration 5: day 3 gives
     * {2,3}, day 10 gives {1,4}, day 14 gives {3,0}, and day 16 gives 12-(16-14)+2, so {0,12}.
     * Code 2 also applies whenever no end is set.
     */
    public static int[] getCurrentStage(Context context) {
        Calendar first = CalendarController.getInstance().getCalendarManager().getFirstStartCalendar();
        int day = CalendarHelper.getDayDifference(first, Calendar.getInstance());
        if (!CalendarController.getInstance().getCalendarManager().isEndSet() || day < CalendarController.getInstance().getCalendarManager().getMenstrualDuration()) {
            LogUtils.logInfoFormatted("PregnancyPre ", day + " ->PERIOD ");
            return new int[]{2, day};
        }
        int days = CalendarController.getInstance().getCalendarManager().getMenstrualCircle() - CalendarHelper.ovulationOffset;
        if (day < days) {
            LogUtils.logInfoFormatted("PregnancyPre ", day + " ->DANGER " + days);
            return new int[]{1, days - day};
        }
        if (day == days) {
            LogUtils.logInfoFormatted("PregnancyPre ", day + " ->OVULATORY " + days);
            return new int[]{3, 0};
        }
        LogUtils.logInfoFormatted("PregnancyPre ", day + " ->SAVE " + days);
        return new int[]{0, 12 - (day - days) + 2};
    }

    public static boolean isHomeReminderSet(Context context) {
        return context.getSharedPreferences("param_saver", Context.MODE_PRIVATE).getBoolean("home_reminder", false);
    }

    public static void setHomeReminderSet(Context context) {
        context.getSharedPreferences("param_saver", Context.MODE_PRIVATE).edit().putBoolean("home_reminder", true).commit();
    }

    public static void savePrepareTime(Context context) {
        context.getSharedPreferences("param_saver", Context.MODE_PRIVATE).edit().putLong("prepare_time", Calendar.getInstance().getTimeInMillis()).commit();
    }

    public static long getPrepareTime(Context context) {
        // Returns 0 when nothing has been saved, so getPrepareDays then counts from the epoch.
        return context.getSharedPreferences("param_saver", Context.MODE_PRIVATE).getLong("prepare_time", 0);
    }

    public static int getPrepareDays(Context context) {
        long time = getPrepareTime(context);
        Calendar prepare = Calendar.getInstance();
        prepare.setTimeInMillis(time);
        // Adds 1 so that the saving day itself counts as day 1.
        return CalendarHelper.getDayDifference(prepare, Calendar.getInstance()) + 1;
    }

    public static int getDaysToPrepareWindow() {
        Calendar end = getPregnancyWindowEnd();
        // end is null when neither a suggested start nor a first start exists, and it is passed
        // as-is to getDaysBetween.
        return CalendarHelper.getDaysBetween(Calendar.getInstance(), end);
    }
}
