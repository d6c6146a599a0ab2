package com.oblatia.sdk.core;

/**
 * Checks on numeric text.
 */
public class NumericUtil {

    /** True when text is one or more decimal digits (no sign, no point). */
    public static boolean isNumeric(String text) {
        if (text == null || text.length() == 0) {
            return false;
        }
        for (int i = 0; i < text.length(); i++) {
            if (!Character.isDigit(text.charAt(i))) {
                return false;
            }
        }
        return true;
    }
}
