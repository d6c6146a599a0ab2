package com.velnenex.period.base.toast;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * Division for layout widths (e.g. the width of one day of a cycle bar).
 */
public class ProgressCalculator {

    /**
     * a / b rounded half-up to the given number of decimals; 0 when b is 0.
     */
    public static double divide(double a, double b, int scale) {
        if (b == 0) {
            return 0;
        }
        return new BigDecimal(a).divide(new BigDecimal(b), scale, RoundingMode.HALF_UP).doubleValue();
    }
}
