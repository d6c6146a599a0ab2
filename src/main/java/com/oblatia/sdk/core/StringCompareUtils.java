package com.oblatia.sdk.core;

/**
 * Null-safe string comparison.
 */
public class StringCompareUtils {

    /** True when both are null or both hold the same text. */
    public static boolean isEqual(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
