/*
 * Its static string value equals the simple name of IconfontCalendar in this package.
 */
package com.ralrazo.framework.summer.data;

public class IconfontProtocal {
    public static String value = "IconfontCalendar";
}
