/*
 * Integer codes for reminder kinds, each an offset from a private base of 1000, giving 1010, 1023,
 * 1016, 1017 and 1018.
 */
package com.velnenex.menstrualcycle.ui.reminder;

/**
 * 提醒类型
 */
public class ReminderType {
    private static final int TYPE_BASE = 1000;
    // 经期提前提醒
    public static final int TYPE_PERIOD_ADVANCE = TYPE_BASE + 10;
    // 排卵日提醒
    public static final int TYPE_OVULATION = TYPE_BASE + 23;

    public static final int TYPE_1016 = TYPE_BASE + 16;

    public static final int TYPE_WEEKLY = TYPE_BASE + 17;

    public static final int TYPE_CUSTOM = TYPE_BASE + 18;
}
