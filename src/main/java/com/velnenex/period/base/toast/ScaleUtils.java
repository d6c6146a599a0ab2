package com.velnenex.period.base.toast;

/**
 * Scale of a drawn length: how many pixels one unit takes (e.g. one day of a cycle bar).
 */
public class ScaleUtils {

    /**
     * length / units rounded half-up to scale decimals; 0 when units is 0.
     */
    public static float computeScale(float length, float units, int scale) {
        return (float) ProgressCalculator.divide(length, units, scale);
    }
}
