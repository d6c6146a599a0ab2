package com.syrora.utils;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateFormatUtil
{
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd");
    public static final SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");

    public static synchronized String formatDate(long paramLong)
    {
        try
        {
            Date localDate = new Date(paramLong);
            String str = dateFormat.format(localDate);
            return str;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return "";
    }

    public static synchronized String formatDateTime(long paramLong)
    {
        try
        {
            Date localDate = new Date(paramLong);
            String str = dateTimeFormat.format(localDate);
            return str;
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
        }
        return "";
    }
}
