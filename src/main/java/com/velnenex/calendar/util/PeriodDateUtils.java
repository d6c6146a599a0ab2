package com.velnenex.calendar.util;

import org.joda.time.Period;
import org.joda.time.PeriodType;

import java.util.Calendar;

/**
 * Periods between the days of two calendars.
 */
public class PeriodDateUtils {

    public static Period periodBetween(Calendar start, Calendar end, PeriodType type) {
        return DateUtils.periodBetween(start, end, type);
    }
}
