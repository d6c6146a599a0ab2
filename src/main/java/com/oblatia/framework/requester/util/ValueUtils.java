/*
 * Turns null into an empty string and returns every other value, strings included, unchanged.
 */
package com.oblatia.framework.requester.util;

public class ValueUtils {
    public static Object nullToEmpty(Object object) {
        if (object == null) {
            return "";
        }
        if (object instanceof String) {
            return String.valueOf(object);
        }
        return object;
    }
}
