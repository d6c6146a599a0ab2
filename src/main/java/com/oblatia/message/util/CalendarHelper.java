/*
 * Counts the calendar days from the first date to the second, treating a null date as the current
 * time.
 */
package com.oblatia.message.util;

import java.util.Calendar;

public class CalendarHelper {

    /**
     * 返回两个日期相隔的天数
     *
     * @param calendar_ 为 null 时取当前时间
     * @param calendar  为 null 时取当前时间
     * @return
     */
    public static int get2CalendarDaysBetween(Calendar calendar_, Calendar calendar) {
        int resultValue = 0;
        if (calendar_ == null) {
            calendar_ = Calendar.getInstance();
        }
        if (calendar == null) {
            calendar = Calendar.getInstance();
        }
        // 年份不同时，按对齐时分秒后的时间差计算相隔天数
        if (calendar.get(Calendar.YEAR) != calendar_.get(Calendar.YEAR)) {
            // When the years differ, a copy of the first date takes the second date's hour, minute
            // and second, so the gap is close to whole days and rounding absorbs the rest. For
            // example, Dec 31 23:00 to Jan 1 01:00 gives 1.
            Calendar d3 = (Calendar) calendar_.clone();
            d3.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));// 小时
            d3.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            d3.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
            resultValue = Math.round((calendar.getTimeInMillis() - d3.getTimeInMillis()) / 1000 / (86400f));
        } else {
            // In the same year this is the day-of-year difference, negative when the second date
            // is earlier. Feb 28 to Mar 1 gives 1, or 2 in a leap year.
            resultValue = calendar.get(Calendar.DAY_OF_YEAR) - calendar_.get(Calendar.DAY_OF_YEAR);
        }
        return resultValue;
    }
}
