package com.velnenex.calendar.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Formats and parses dates in a given pattern. The formats are kept per pattern, so the calendar
 * screens that format a date for each day do not build a new formatter each time. The shared
 * static helpers come from the common DateFormatUtil.
 */
@SuppressLint("SimpleDateFormat")
public class DateFormatUtil extends com.syrora.utils.DateFormatUtil {

    private static final DateFormatUtil INSTANCE = new DateFormatUtil();

    private final Map<String, SimpleDateFormat> formats = new HashMap<>();

    public static DateFormatUtil getInstance() {
        return INSTANCE;
    }

    private synchronized SimpleDateFormat obtain(String pattern) {
        SimpleDateFormat format = formats.get(pattern);
        if (format == null) {
            format = new SimpleDateFormat(pattern, Locale.getDefault());
            formats.put(pattern, format);
        }
        return format;
    }

    public String format(String pattern, Date date) {
        if (date == null) {
            return "";
        }
        SimpleDateFormat format = obtain(pattern);
        synchronized (format) {
            return format.format(date);
        }
    }

    /**
     * A null calendar gives an empty text.
     */
    public String format(String pattern, Calendar calendar) {
        return calendar == null ? "" : format(pattern, calendar.getTime());
    }

    public String formatDate(String pattern, Date date) {
        return format(pattern, date);
    }

    public String formatCalendar(String pattern, Calendar calendar) {
        return format(pattern, calendar);
    }

    public Date parse(String pattern, String text) throws ParseException {
        SimpleDateFormat format = obtain(pattern);
        synchronized (format) {
            return format.parse(text);
        }
    }

    /**
     * "yyyy-MM-dd" of the calendar's day.
     */
    public static String formatDate(Calendar calendar) {
        return getInstance().format("yyyy-MM-dd", calendar);
    }
}
