package com.velnenex.period.base;

import java.math.BigDecimal;

/**
 * Number helpers of the base package.
 */
public class ValueScaler {

    public static class CalculateUtils {

        /**
         * dividend / divisor rounded half-up to scale decimals; 0 when divisor is 0. Example:
         * divide2(200, 3, 1) = 66.7.
         */
        public static float divide2(float dividend, float divisor, int scale) {
            if (divisor == 0) {
                return 0f;
            }
            return new BigDecimal(Float.toString(dividend))
                    .divide(new BigDecimal(Float.toString(divisor)), scale, BigDecimal.ROUND_HALF_UP)
                    .floatValue();
        }
    }
}
