/*
 * Exposes one non-final public static string, value, holding a qualified class name.
 */
package com.ralrazo.framework.summer.data;

public class CalendarRouterMain {

    public static String value = "com.velnenex.calendar.procotol.router.impl.CalendarRouterMainImpl";

}
