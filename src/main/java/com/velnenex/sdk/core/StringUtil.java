package com.velnenex.sdk.core;

import com.oblatia.sdk.core.StringUtils;

/**
 * String checks and conversions (see {@link StringUtils}).
 */
public class StringUtil {

    public static boolean isEmpty(String str) {
        return StringUtils.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils.isNotEmpty(str);
    }

    public static boolean isNull(String str) {
        return StringUtils.isNull(str);
    }

    public static boolean isBlank(String str) {
        return StringUtils.isBlank(str);
    }

    public static String valueOf(Object value) {
        return String.valueOf(value);
    }

    public static float toFloat(String str) {
        return StringUtils.parseFloat(str);
    }

    public static int toInt(String str) {
        return StringUtils.parseInt(str);
    }

    /** The id as a trimmed text; "" for null. */
    public static String parseId(String id) {
        return StringUtils.normalize(id);
    }

    public static boolean isEqual(String s1, String s2) {
        return StringUtils.isEqual(s1, s2);
    }

    public static boolean equalsIgnore(String s1, String s2) {
        return StringUtils.equalsIgnoreCase(s1, s2);
    }
}
