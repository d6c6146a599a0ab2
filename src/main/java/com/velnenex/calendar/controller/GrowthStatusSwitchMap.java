/*
 * Maps each GrowthModel.Status ordinal to a fixed case number, so a switch can branch on plain
 * ints: LOW gives 1, HIGH 2, NORMAL 3 and NOT_RECORDED 4. Any other constant keeps 0. Each
 * assignment has its own try, so if a constant is missing (NoSuchFieldError), only its slot is
 * skipped and the others are still filled.
 */
package com.velnenex.calendar.controller;

import com.velnenex.calendar.model.GrowthModel;

// Ordinal lookup table for switches over GrowthModel.Status
class GrowthStatusSwitchMap {
    /**
     * Sized at class load to the number of Status constants, so every ordinal is a valid index.
     */
    static final int[] $SwitchMap$com$menstrual$calendar$model$GrowthModel$Status = new int[GrowthModel.Status.values().length];

    static {
        try {
            $SwitchMap$com$menstrual$calendar$model$GrowthModel$Status[GrowthModel.Status.LOW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$menstrual$calendar$model$GrowthModel$Status[GrowthModel.Status.HIGH.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$menstrual$calendar$model$GrowthModel$Status[GrowthModel.Status.NORMAL.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$menstrual$calendar$model$GrowthModel$Status[GrowthModel.Status.NOT_RECORDED.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
    }
}
