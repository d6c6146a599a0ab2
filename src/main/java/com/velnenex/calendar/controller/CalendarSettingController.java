package com.velnenex.calendar.controller;

/**
 * The calendar settings of the settings screen, kept in CalendarPreferences.
 */
public class CalendarSettingController {

    private static final CalendarSettingController INSTANCE = new CalendarSettingController();

    public static CalendarSettingController getInstance() {
        return INSTANCE;
    }

    /** true: weeks start on Sunday; false: on Monday. */
    public void setWeekStartSunday(boolean sundayFirst) {
        CalendarPreferences.getInstance().setSundayEnabled(sundayFirst);
    }

    /** Walks are counted among the habits instead of sport (the Hicare variant, ModeManager). */
    public boolean isWalkHabitEnabled() {
        return CalendarController.getInstance().getPeriodManager().isCategoryHicare();
    }
}
