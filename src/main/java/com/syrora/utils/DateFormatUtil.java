/*
 * Formats millisecond timestamps as date or date-time strings, using two shared SimpleDateFormat
 * instances.
 */
package com.syrora.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil
{
    /**
     * The pattern yields strings such as 2020/01/31, and the one below adds the time as 13:05:09.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    /**
     * Synchronized because SimpleDateFormat is not thread-safe and the formatters are shared. Both
     * methods lock the same class, so they also wait for each other. An exception is logged and
     * returns an empty string.
     */
    public static synchronized String formatDate(long time)
    {
        try
        {
            Date date = new Date(time);
            return dateFormat.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }

    public static synchronized String formatDateTime(long time)
    {
        try
        {
            Date date = new Date(time);
            return dateTimeFormat.format(date);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return "";
    }
}
