package com.oblatia.sdk.core;

import java.util.List;

/**
 * String checks and conversions (see also {@link StringUtils2}).
 */
public class StringUtils {

    public static boolean isEmpty(String str) {
        return StringUtils2.isEmpty(str);
    }

    public static boolean isNotEmpty(String str) {
        return StringUtils2.isNotEmpty(str);
    }

    public static boolean isBlank(String str) {
        return StringUtils2.isBlank(str);
    }

    public static boolean isNull(String str) {
        return StringUtils2.isNull(str);
    }

    public static boolean isEqual(String s1, String s2) {
        return StringUtils2.isEqual(s1, s2);
    }

    public static String valueOf(int value) {
        return String.valueOf(value);
    }

    /** The number as text. */
    public static String normalize(int value) {
        return String.valueOf(value);
    }

    public static String normalize(long value) {
        return String.valueOf(value);
    }

    public static int toInt(String str) {
        return StringUtils2.parseInt(str);
    }

    /** A time text or number as millis; see StringUtils2.parseLong for numbers. */
    public static long toTimestamp(String str) {
        return StringUtils2.parseLong(str);
    }

    public static String join(List<?> items, String separator) {
        StringBuilder builder = new StringBuilder();
        if (items != null) {
            for (Object item : items) {
                if (builder.length() > 0) {
                    builder.append(separator);
                }
                builder.append(item);
            }
        }
        return builder.toString();
    }
}
