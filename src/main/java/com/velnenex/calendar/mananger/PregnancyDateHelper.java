/*
 * Forwards start date, gender, save and change notices to an OnCalendarListener, and offers static
 * helpers that turn a "yyyy/M/d" birthday string into day and month counts, month indexes, age
 * text and month ranges. The birthday helpers parse with SimpleDateFormat, then feed the
 * formatter's calendar and the current time to CalendarDateUtil.getYearMonthDayDiff and branch on
 * its year, month and day results. The two age-text methods stop below a year count of 3 and
 * return "-1" beyond that. The remaining instance getters return the listener's start calendar or
 * gender under other names.
 */
package com.velnenex.calendar.mananger;

import android.content.Context;

import com.oblatia.app.common.util.CalendarDateUtil;
import com.velnenex.calendar.listener.OnCalendarListener;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PregnancyDateHelper {

    /**
     * 36 entries, one per month index, meant to be read through getLabelOrLast.
     */
    public static final String[] labels = new String[]{
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", "",
            "", "", "", "", "", ""};

    private Context context;
    /**
     * Only update checks this for null. Every other forwarder requires a non-null listener.
     */
    private OnCalendarListener listener;

    public PregnancyDateHelper(Context context, OnCalendarListener listener) {
        this.listener = listener;
        this.context = context;
    }

    public Calendar getStartCalendar() {
        return listener.getStartCalendar();
    }

    public int getBabyGender() {
        return listener.getBabyGender();
    }

    /** Tells the calendar host that the baby/pregnancy dates changed, so it redraws. */
    public void update() {
        if (listener != null) {
            listener.notifyChanged();
        }
    }

    public void saveCalendar(Calendar calendar) {
        listener.saveCalendar(calendar);
    }

    /**
     * Divides the millisecond gap to now by 86,400,000, truncating, and adds 1 so the start day
     * counts as day 1. For example, a start 36 hours ago gives 1 + 1 = 2. Across a daylight-saving
     * change, the count can shift by one near midnight.
     */
    public static long daysSince(Calendar start) {
        Calendar end = Calendar.getInstance();
        long s = start.getTimeInMillis();
        long e = end.getTimeInMillis();
        long diff = e - s;
        long dayRem = diff / (1000 * 60 * 60 * 24);
        return dayRem + 1;
    }

    /**
     * Counts month boundaries only and ignores days, using zero-based months. For example, a start
     * in March 2022 and a now in May 2024 give 2*12 + (4-2) = 26, and Jan 31 to Feb 1 gives 1.
     */
    public static int monthsSince(Calendar start) {
        Calendar end = Calendar.getInstance();
        int startYear = start.get(Calendar.YEAR);
        int endYear = end.get(Calendar.YEAR);
        int startMonth = start.get(Calendar.MONTH);
        int endMonth = end.get(Calendar.MONTH);
        int monthInterval = (endYear - startYear) * 12 + (endMonth - startMonth);
        return monthInterval;
    }

    /**
     * 从出生日到今天是第几个月；超过3岁返回-1
     */
    public static int getMonthIndex(String inputBirthday) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");

        Date birthday = sdf.parse(inputBirthday);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(birthday);

        Calendar endCal = Calendar.getInstance();
        int mYear = 0;
        int mMonth = 0;
        int mDay = 0;
        // After parse, the formatter's own calendar holds the parsed birthday, and that calendar
        // is what gets compared with now.
        int[] result = CalendarDateUtil.getYearMonthDayDiff(sdf.getCalendar(), endCal);
        mYear = result[0];
        mMonth = result[1];
        mDay = result[2];

        // A zero difference means month 1. Otherwise any leftover days round up a month: 1 year 2
        // months 5 days gives 12+2+1 = 15, while exactly 1 year 2 months gives 14.
        if (mYear == 0 && mMonth == 0 && mDay == 0) {
            return 1;
        }
        // Only a year count above 3 returns -1, so 3 years 11 months 5 days still gives 36+11+1 =
        // 48.
        if (mYear > 3) {
            return -1;
        }
        if (mDay > 0) {
            return mYear * 12 + mMonth + 1;
        }
        return mYear * 12 + mMonth;
    }

    /**
     * Any index outside the array, including -1 from getMonthIndex, falls back to the last entry.
     * This requires a non-empty array.
     */
    public static String getLabelOrLast(int monthIndex, String[] array) {
        if (monthIndex < 0 || monthIndex >= array.length) {
            return array[array.length - 1];
        }
        return array[monthIndex];
    }

    public static String formatAgeWithPrefix(String inputBirthday) throws Exception {
        final String _LESS_THAN_ONE_MONTH = "";
        final String _MORE_THAN_ONE_MONTH = "";
        final String _MORE_THAN_ONE_YEAR = "";
        final String _SPACE = "";

        /**
         * 不足1月前的年龄表达语句
         */
        final String _BORN_TODAY = "今天宝宝出生第一天";
        final String _LESS_ONE_MONTH = "今天宝宝已出生";
        final String _LEFT_DAY = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");
        Date birthday = sdf.parse(inputBirthday);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(birthday);

        Calendar endCal = Calendar.getInstance();
        int mYear = 0;
        int mMonth = 0;
        int mDay = 0;
        int[] result = CalendarDateUtil.getYearMonthDayDiff(sdf.getCalendar(), endCal);
        mYear = result[0];
        mMonth = result[1];
        mDay = result[2];

        // 3岁
        if (mYear <= 3 && !(mYear == 3 && (mMonth > 0 || mDay >= 0))) {
            if (mYear >= 1) {
                if (mDay > 0) {
                    // When days are left over, a month count of 12 rolls into the next year, and a
                    // month count of 0 prints the years alone, dropping the days.
                    if (mMonth == 12) {
                        return mYear + 1 + _MORE_THAN_ONE_YEAR;
                    }
                    if (mMonth == 0) {
                        return mYear + _MORE_THAN_ONE_YEAR;
                    }
                    return mYear + _MORE_THAN_ONE_YEAR + mMonth + _MORE_THAN_ONE_MONTH;
                } else {
                    if (mMonth == 0)
                        return mYear + _MORE_THAN_ONE_YEAR;
                    return mYear + _MORE_THAN_ONE_YEAR + mMonth + _MORE_THAN_ONE_MONTH;
                }
            } else {
                if (mMonth >= 1) {
                    if (mDay > 0)
                        return mMonth + _MORE_THAN_ONE_MONTH + mDay + _LESS_THAN_ONE_MONTH;
                    return mMonth + _MORE_THAN_ONE_MONTH;
                } else {
                    // Under one month, positive days print the prefix and the day count, and zero
                    // days print the born-today sentence. Negative days fall through to _LEFT_DAY.
                    if (mDay > 0) {
                        return _LESS_ONE_MONTH + mDay + _SPACE;
                    } else if (mDay == 0) {
                        return _BORN_TODAY;
                    }
                    return _LEFT_DAY;
                }
            }
        } else {
            return -1 + "";
        }
    }

    /**
     * Uses the same branching and the same year-3 cut as formatAgeWithPrefix. Under one month,
     * positive days print the bare count and zero days print _LESS_ONE_MONTH.
     */
    public static String formatAgeShort(String inputBirthday) throws Exception {
        final String _LESS_THAN_ONE_MONTH = "";
        final String _MORE_THAN_ONE_MONTH = "";
        final String _MORE_THAN_ONE_YEAR = "";
        final String _SPACE = "";

        /**
         * 不足1月前的年龄表达语句
         */
        final String _BORN_TODAY = "";
        final String _LESS_ONE_MONTH = "";
        final String _LEFT_DAY = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");

        Date birthday = sdf.parse(inputBirthday);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(birthday);

        Calendar endCal = Calendar.getInstance();
        int mYear = 0;
        int mMonth = 0;
        int mDay = 0;
        int[] result = CalendarDateUtil.getYearMonthDayDiff(sdf.getCalendar(), endCal);
        mYear = result[0];
        mMonth = result[1];
        mDay = result[2];

        // 3岁
        if (mYear <= 3 && !(mYear == 3 && (mMonth > 0 || mDay >= 0))) {
            if (mYear >= 1) {
                if (mDay > 0) {
                    if (mMonth == 12) {
                        return mYear + 1 + _MORE_THAN_ONE_YEAR;
                    }
                    if (mMonth == 0) {
                        return mYear + _MORE_THAN_ONE_YEAR;
                    }
                    return mYear + _MORE_THAN_ONE_YEAR + mMonth + _MORE_THAN_ONE_MONTH;
                } else {
                    if (mMonth == 0)
                        return mYear + _MORE_THAN_ONE_YEAR;
                    return mYear + _MORE_THAN_ONE_YEAR + mMonth + _MORE_THAN_ONE_MONTH;
                }
            } else {
                if (mMonth >= 1) {
                    if (mDay > 0)
                        return mMonth + _MORE_THAN_ONE_MONTH + mDay + _LESS_THAN_ONE_MONTH;
                    return mMonth + _MORE_THAN_ONE_MONTH;
                } else {
                    if (mDay > 0) {
                        return mDay + _SPACE;
                    } else if (mDay == 0) {
                        return _LESS_ONE_MONTH;
                    }
                    return _LEFT_DAY;
                }
            }
        } else {
            return -1 + "";
        }
    }

    /**
     * Builds a "(M.D~M.D)" range for the month pos months after the birth month. Day ends come
     * from _2014_RUN_YEAR_DAYTH, indexed by month.
     */
    public static String getMonthRangeLabel(String inputBirthday, int pos) throws Exception {
        final String beginLable = "(";
        final String endLabel = ")";

        final char[] _2014_RUN_YEAR_DAYTH = new char[]{};

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/M/d");
        Date birthday = sdf.parse(inputBirthday);
        Calendar startCal = Calendar.getInstance();
        startCal.setTime(birthday);

        Calendar cal = sdf.getCalendar();

        int startM1 = cal.get(Calendar.MONTH) + 1;
        int startDay = cal.get(Calendar.DATE);
        // Adds pos modulo 12 to the 1-based birth month and wraps modulo 12, so December shows up
        // as 0 and is printed as 12. For example, birth month 11 with pos 3 gives (11+3-1)%12 = 1.
        int currentMonth = (startM1 + pos % 12 - 1) % 12;
        // A birth on day 1 gives a range inside one month. A later birth day runs from startDay of
        // currentMonth to startDay-1 of the following month.
        if (startDay == 1) {
            if (currentMonth == 0) {
                return beginLable + "12." + startDay + "~" + currentMonth + "." + (int) _2014_RUN_YEAR_DAYTH[currentMonth] + endLabel;
            }
            return beginLable + "" + currentMonth + "." + startDay + "~" + currentMonth + "." + ((int) _2014_RUN_YEAR_DAYTH[currentMonth - 1]) + endLabel;
        } else if ((startDay > 1 && startDay <= 31)) {
            if (currentMonth == 1) {
                return beginLable + "" + currentMonth + "." + startDay + "~" + (currentMonth + 1) + "." + ((int) _2014_RUN_YEAR_DAYTH[currentMonth]) + endLabel;
            }
            // In month 2, a birth day above 28 starts the range at the array entry for index 1
            // instead of at startDay.
            if (currentMonth == 2 && startDay > 28) {
                return beginLable + "" + currentMonth + "." + ((int) _2014_RUN_YEAR_DAYTH[currentMonth - 1]) + "~" + (currentMonth + 1) + "." + (startDay - 1) + endLabel;
            }
            if (currentMonth == 0) {
                return beginLable + "12." + startDay + "~" + (currentMonth + 1) + "." + (startDay - 1) + endLabel;
            }
            return beginLable + "" + currentMonth + "." + startDay + "~" + (currentMonth + 1) + "." + (startDay - 1) + endLabel;
        }
        return "";
    }

    // The baby's birthday under the names the growth and analysis screens use.

    public Calendar getBirthday() {
        return getStartCalendar();
    }

    public Calendar getBabyBirthday() {
        return getStartCalendar();
    }

    public Calendar getCalendar() {
        return getStartCalendar();
    }

    public int getGender() {
        return getBabyGender();
    }

    public Calendar getStartDate() {
        return getStartCalendar();
    }

    public Calendar getBabyStartDate() {
        return getStartCalendar();
    }

    /** Today at the start of the day. */
    public Calendar getToday() {
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        return today;
    }
}
