/*
 * Its static string value equals the simple name of CalendarRouterMain in this package.
 */
package com.ralrazo.framework.summer.data;

public class CalendarRouterMainStub {
    public static String value = "CalendarRouterMain";
}
