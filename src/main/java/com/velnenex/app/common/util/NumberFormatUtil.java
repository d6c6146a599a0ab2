package com.velnenex.app.common.util;

import java.text.DecimalFormat;

/**
 * Number formatting with at most one decimal and no leading zero ("#.#"): 2.35 gives "2.4",
 * 0.5 gives ".5".
 */
public class NumberFormatUtil {

    public static String format(float value) {
        return new DecimalFormat("#.#").format(value);
    }

    public static String format(double value) {
        return new DecimalFormat("#.#").format(value);
    }
}
