package com.velnenex.calendar.util;

import java.util.Date;

/**
 * Formats dates in a given pattern for the temperature and weight analyses.
 */
public class DateFormatter {

    private static final DateFormatter INSTANCE = new DateFormatter();

    public static DateFormatter getInstance() {
        return INSTANCE;
    }

    public String format(String pattern, Date date) {
        return DateFormatUtil.getInstance().format(pattern, date);
    }
}
