package com.oblatia.app.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * Helpers for texts, numbers, day labels and starting an activity.
 */
public class Helper {
    private static final String TAG = "Helper";
    private static final String[] WEEK_DAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static void startActivity(Context context, Class<?> clazz) {
        Intent intent = new Intent(context, clazz);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** The number with at most two decimals, e.g. "1.5". */
    public static String formatFloat(float value) {
        return new DecimalFormat("0.##").format(value);
    }

    public static void printLog(String msg) {
        if (msg != null) {
            Log.d(TAG, msg);
        }
    }

    public static void log(String msg) {
        printLog(msg);
    }

    /** The number of characters (code points) of the text. */
    public static int countChars(String str) {
        return str == null ? 0 : str.codePointCount(0, str.length());
    }

    public static int getCharCount(String str) {
        return countChars(str);
    }

    public static int getTextLength(String str) {
        return countChars(str);
    }

    public static long parseLong(String str) {
        try {
            return Long.parseLong(str.trim());
        } catch (Exception e) {
            return 0L;
        }
    }

    /** "M/d", the label of a chart axis. */
    public static String getMonthDayLevel1(Calendar calendar) {
        return (calendar.get(Calendar.MONTH) + 1) + "/" + calendar.get(Calendar.DAY_OF_MONTH);
    }

    public static String formatAxisDate(Calendar calendar) {
        return getMonthDayLevel1(calendar);
    }

    /** "M月d日". */
    public static String getDateString(Calendar calendar) {
        return (calendar.get(Calendar.MONTH) + 1) + "月" + calendar.get(Calendar.DAY_OF_MONTH) + "日";
    }

    public static String getWeekString(Calendar calendar) {
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static void openActivity(Activity activity, Class<?> clazz) {
        startActivity(activity, clazz);
    }

    /** "yyyy年M月d日", the date of a chart point's popup. */
    public static String formatPopupDate(Calendar calendar) {
        return calendar.get(Calendar.YEAR) + "年" + getDateString(calendar);
    }

    public static String getDateText(Calendar calendar) {
        return formatPopupDate(calendar);
    }

    /** A number text with two decimals ("36.5" gives "36.50"); other text comes back as it is. */
    public static String formatValue(String value) {
        try {
            return new DecimalFormat("0.00").format(Double.parseDouble(value.trim()));
        } catch (Exception e) {
            return value;
        }
    }
}
