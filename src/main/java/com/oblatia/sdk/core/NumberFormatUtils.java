/*
 * Formats numbers for display. formatNumber turns empty input into "0", whole values into integers
 * ("3.0" gives "3") and others into two decimals ("1.5" gives "1.50"), and returns unparsable
 * input unchanged. formatCount shows 10000 and up in thousands (12345 gives "12k").
 */
package com.oblatia.sdk.core;

import java.text.DecimalFormat;

public class NumberFormatUtils {
    public static String formatNumber(String number) {
        if (StringUtils.isEmpty(number)) {
            return "0";
        }
        try {
            double fNumber = Double.valueOf(number).doubleValue();
            if (fNumber % 1.0d == 0.0d) {
                return "" + ((long) fNumber);
            }
            return String.valueOf(new DecimalFormat("0.00").format(fNumber));
        } catch (Exception e) {
            e.printStackTrace();
            return number;
        }
    }

    public static String formatCount(int count) {
        if (count >= 10000) {
            return (count / 1000) + "k";
        }
        return StringUtils.intToString(count);
    }
}
