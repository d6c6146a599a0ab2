package com.library.util;

import android.util.Log;

import java.util.Collection;
import java.util.Map;

/**
 * Empty checks for strings, collections, maps and arrays.
 */
public class CollectionUtil {
    private static final String TAG = "CollectionUtil";

    /** A string that is neither null, empty, blank nor "null". */
    public static boolean isNotEmpty(String str) {
        return str != null && str.trim().length() > 0 && !"null".equalsIgnoreCase(str.trim());
    }

    public static boolean isNotEmptyString(String str) {
        return isNotEmpty(str);
    }

    public static boolean isNotBlank(String str) {
        return isNotEmpty(str);
    }

    public static boolean hasText(String str) {
        return isNotEmpty(str);
    }

    public static boolean isEmpty(String str) {
        return !isNotEmpty(str);
    }

    public static boolean isNotEmpty(Collection<?> collection) {
        return collection != null && !collection.isEmpty();
    }

    public static boolean hasItems(Collection<?> collection) {
        return isNotEmpty(collection);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return !isNotEmpty(collection);
    }

    public static boolean isNotEmpty(Map<?, ?> map) {
        return map != null && !map.isEmpty();
    }

    public static boolean isNotEmpty(Object[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNotEmpty(byte[] array) {
        return array != null && array.length > 0;
    }

    public static boolean isNotEmptyArray(byte[] array) {
        return isNotEmpty(array);
    }

    public static boolean hasItems(byte[] array) {
        return isNotEmpty(array);
    }

    public static boolean hasData(byte[] array) {
        return isNotEmpty(array);
    }

    /** Logs the bytes as UTF-8 text under the tag. */
    public static void printBytes(String tag, byte[] data) {
        if (isNotEmpty(data)) {
            Log.d(tag == null ? TAG : tag, new String(data, java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    public static void logBytes(String tag, byte[] data) {
        printBytes(tag, data);
    }
}
