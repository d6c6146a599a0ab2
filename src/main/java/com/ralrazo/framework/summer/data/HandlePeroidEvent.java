/*
 * Exposes one non-final public static string, value, a plain name without package dots.
 */
package com.ralrazo.framework.summer.data;

public class HandlePeroidEvent {
    public static String value = "handleDispatch";
}
