package com.velnenex.sdk.core;

import com.oblatia.sdk.core.StringUtils2;

/**
 * String checks and conversions (see {@link StringUtils2}).
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils2.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils2.isNotEmpty(str);
    }

    public static boolean isNull(String str) {
        return StringUtils2.isNull(str);
    }

    public static boolean isBlank(String str) {
        return StringUtils2.isBlank(str);
    }

    public static String valueOf(Object value) {
        return String.valueOf(value);
    }

    public static float toFloat(String str) {
        return StringUtils2.parseFloat(str);
    }

    public static int toInt(String str) {
        return StringUtils2.parseInt(str);
    }

    /** The id as a trimmed text; "" for null. */
    public static String parseId(String id) {
        return StringUtils2.normalize(id);
    }

    public static boolean isEqual(String s1, String s2) {
        return StringUtils2.isEqual(s1, s2);
    }

    public static boolean equalsIgnore(String s1, String s2) {
        return StringUtils2.equalsIgnoreCase(s1, s2);
    }
}
