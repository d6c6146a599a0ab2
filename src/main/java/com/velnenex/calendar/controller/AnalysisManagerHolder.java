package com.velnenex.calendar.controller;

import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.mananger.analysis.SymptomPartManager;
import com.velnenex.calendar.mananger.analysis.SymptomTongjingManager;

/**
 * Hands the analysis code the shared managers: the symptom and dysmenorrhea counters and the
 * day-record manager of CalendarController.
 */
public class AnalysisManagerHolder {

    static class InstanceHolder {
        static AnalysisManagerHolder instance = new AnalysisManagerHolder();
    }

    public static AnalysisManagerHolder getInstance() {
        return InstanceHolder.instance;
    }

    public SymptomPartManager getSymptomPartManager() {
        return SymptomPartManager.getInstance();
    }

    public SymptomTongjingManager getSymptomTongjingManager() {
        return SymptomTongjingManager.getInstance();
    }

    public RecordManager getRecordManager() {
        return CalendarController.getInstance().getRecordManager();
    }
}
