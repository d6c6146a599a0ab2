/*
 * Holds the result of a period analysis: the period start, end and last-day calendars, four
 * MenstrualAnalysisModel parts for duration, flow, pain and start timing, and a score. Its getters
 * turn the calendars into day counts and "month.day" ranges, all through getDay, which counts
 * calendar days inclusively. Several results depend on whether a date is today or after today.
 * getMenstrualCycleDay also reads the cycle length from CalendarController, so that controller's
 * listener must be set before the call.
 */
package com.velnenex.calendar.model;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.CalendarHelper;

import java.io.Serializable;
import java.util.Calendar;

/**
 * 月经计算结果
 */
public class MenstrualAnalysisCalculateModel implements Serializable {

    /**
     * 绝经标识 - 是 否
     */
    public boolean isHaveMenstrual = true;
    /**
     * 经期开始时间
     */
    public Calendar periodStartCalendar;
    /**
     * 经期结束时间
     */
    public Calendar periodEndCalendar;
    /**
     * 经期最后一天
     */
    public Calendar periodLastCalendar;
    /**
     * 当前月经天数
     */
    public MenstrualAnalysisModel periodDays;
    /**
     * 当前月经量
     */
    public MenstrualAnalysisModel periodFlow;
    /**
     * 当前月经痛经
     */
    public MenstrualAnalysisModel periodTongjing;
    /**
     * 当前月经开始时间
     */
    public MenstrualAnalysisModel periodStart;
    public int resultScore;

    /**
     * 经期天数（包括当前天数)
     * @return
     */
    public int getCurrentMenstrualDay() {
        // If the end lies after today, the count stops at today, so an ongoing period that started
        // on the 1st reads 3 on the 3rd. Otherwise the count runs from start to end inclusive.
        // Both calendars are required, else the result is 0.
        if (periodStartCalendar != null && periodEndCalendar != null) {
            if (CalendarHelper.isAfterToday(periodEndCalendar)) {
                return getDay(periodStartCalendar, Calendar.getInstance());
            } else {
                return getDay(periodStartCalendar, periodEndCalendar);
            }
        }

        return 0;
    }

    /**
     * 经期天数，无数据时为 "-"
     */
    public String getMenstrualDay() {
        String result = "-";
        // A count of 0 is shown as "-", the same as missing data.
        if (periodStartCalendar != null && periodEndCalendar != null) {
            int days = getDay(periodStartCalendar, periodEndCalendar);
            if (days != 0)
                result = days + "";
        }
        return result;
    }


    /**
     * 月经周期 (双位补零) , 格式 "02.22-04.15"
     */
    public String getMenstrualCycle() {
        return getMenstrualCycle(true);
    }

    /**
     * 月经周期 (不补零) , 格式 2.22-3.3
     */
    public String getMenstrualCycleWithoutZeroFill() {
        return getMenstrualCycle(false);
    }

    private String getMenstrualCycle(boolean isZeroFill) {
        String result = "";
        if (periodStartCalendar != null && periodLastCalendar != null) {
            // When the period starts today, only that date is shown; otherwise the text is
            // "start-last".
            if (CalendarHelper.isToday(periodStartCalendar)) {
                result = isZeroFill ? getMonthAndDay(periodStartCalendar) : getMonthAndDayWithoutZero(periodStartCalendar);
            } else {
                result = isZeroFill ? getMonthAndDay(periodStartCalendar) + "-" + getMonthAndDay(periodLastCalendar) : getMonthAndDayWithoutZero(periodStartCalendar) + "-" + getMonthAndDayWithoutZero(periodLastCalendar);
            }

        }
        return result;
    }

    /**
     * 月经周期天数
     */
    public int getMenstrualCycleDay() {
        int result = 0;
        if (periodStartCalendar != null && periodLastCalendar != null) {
            // When the last day is today: e.g. start Jan 1 and today Jan 30 give 30. With a
            // configured cycle of 28 the result is 29, and with 35 it is 35. Otherwise the result
            // is the plain inclusive count.
            if (CalendarHelper.isToday(periodLastCalendar)) {
                int day = getDay(periodStartCalendar, periodLastCalendar);
                int menstrualCircle = getMenstrualCircle();
                if (day > menstrualCircle) {
                    result = day - 1;
                } else {
                    result = menstrualCircle;
                }
            } else {
                result = getDay(periodStartCalendar, periodLastCalendar);
            }
        }
        return result;
    }

    /**
     * 当前经期天数
     */
    public int getNowMenstrualDay() {
        int result = 0;
        if (periodStartCalendar != null && periodEndCalendar != null) {
            if (CalendarHelper.isAfterToday(periodEndCalendar)) {
                result = getDay(periodStartCalendar, Calendar.getInstance());
            } else {
                result = getDay(periodStartCalendar, periodEndCalendar);
            }
        }
        return result;
    }

    /**
     * 当前周期天数
     *
     * @return
     */
    public int getNowCycleDay() {
        int result = 0;
        if (periodStartCalendar != null && periodLastCalendar != null) {
            if (CalendarHelper.isToday(periodLastCalendar)) {
                // Subtracts one when the last day is today, e.g. start Jan 1 to today Jan 30 gives
                // 29.
                result = getDay(periodStartCalendar, periodLastCalendar) - 1;
            } else {
                result = getDay(periodStartCalendar, periodLastCalendar);
            }
        }
        return result;
    }

    /**
     * 两个日期之间的天数（含首尾两天）
     *
     * @return
     */
    private int getDay(Calendar startCalendar, Calendar endCalendar) {
        if (startCalendar == null || endCalendar == null)
            return 0;

        // Both ends are moved to the start of their day so the time of day can't shift the count.
        startCalendar = CalendarHelper.getDayStart(startCalendar);
        endCalendar = CalendarHelper.getDayStart(endCalendar);

        long startTimeTemp = startCalendar.getTimeInMillis();
        // Adding each zone offset turns the instants into local wall time, so a daylight-saving
        // day of 23 or 25 hours still divides into whole days.
        startTimeTemp += startCalendar.getTimeZone().getOffset(startTimeTemp);
        long endTimeTemp = endCalendar.getTimeInMillis();
        endTimeTemp += endCalendar.getTimeZone().getOffset(endTimeTemp);
        long dayLong = endTimeTemp - startTimeTemp;

        // Dividing by one day in milliseconds and adding 1 counts both ends, e.g. Feb 22 to Feb 26
        // gives 4 + 1 = 5.
        int day = (int) (dayLong / 86400000L + 1);
        return day;
    }

    private String getMonthAndDayWithoutZero(Calendar c) {
        return getMonthAndDay(c, false);
    }


    private String getMonthAndDay(Calendar c) {
        return getMonthAndDay(c, true);
    }

    private String getMonthAndDay(Calendar c, boolean isZeroFill) {
        int month = c.get(Calendar.MONTH) + 1;
        int day = c.get(Calendar.DAY_OF_MONTH);

        // Only the day is padded, and only when zero fill is asked for: Feb 5 gives "2.05", or
        // "2.5" without fill.
        return month + "." + (day < 10 ? (isZeroFill ? "0" + day : day + "") : day);
    }

    private String formatToYMD(Calendar time) {
        if (time == null) {
            return "";
        }
        int year = time.get(Calendar.YEAR);
        int month = time.get(Calendar.MONTH) + 1;
        int day = time.get(Calendar.DAY_OF_MONTH);
        return year + "-" + month + "-" + (day < 10 ? ("0" + day) : day);
    }

    private int getMenstrualCircle() {
        return CalendarController.getInstance().getListener().getMenstrualCircle();
    }


}
