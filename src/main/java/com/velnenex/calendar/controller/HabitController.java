package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;

/**
 * Entry of the habit screens to the habit records and their analysis.
 */
public class HabitController {

    private static final HabitController INSTANCE = new HabitController();

    public static HabitController getInstance() {
        return INSTANCE;
    }

    /**
     * The habit analysis of the current account (kept by AnalysisController).
     */
    public HabitAnalysisManager getCalendarManager() {
        return AnalysisController.getInstance().getChartManager();
    }
}
