/*
 * Its static string value equals the simple name of SyRouterToCalendar in this package.
 */
package com.ralrazo.framework.summer.data;

public class SyRouterToCalendarStub {
    public static String value = "SyRouterToCalendar";
}
