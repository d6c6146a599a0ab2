/*
 * Pairs a week's habit record flag with a day-off flag, both set once in the constructor and
 * exposed only through getters.
 */
package com.velnenex.calendar.model;

import java.io.Serializable;

/**
 * 某一周 习惯状态
 */

public class HabitWeekModel implements Serializable {

    /**
     * 该习惯本周做了几次 0 无记录  1 有记录
     */
    private int hasHabit;
    /**
     * 周几休息
     */
    private boolean isDayOff;

    public HabitWeekModel(int hasHabit, boolean isDayOff) {
        this.hasHabit = hasHabit;
        this.isDayOff = isDayOff;

    }

    public int getHasHabit() {
        return hasHabit;
    }

    public boolean getIsDayOff() {
        return isDayOff;
    }
}
