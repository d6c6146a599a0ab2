package com.oblatia.framework.util;

import java.util.TimeZone;

/**
 * The device's time zone, as its id (e.g. "Asia/Shanghai").
 */
public class TimeZoneUtil {

    public static String getTimeZone() {
        return TimeZone.getDefault().getID();
    }

    /** The current offset from UTC in hours (e.g. 8). */
    public static int getOffsetHours() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
    }
}
