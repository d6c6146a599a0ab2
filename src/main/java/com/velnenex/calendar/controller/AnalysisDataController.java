package com.velnenex.calendar.controller;

/**
 * The analysis data controller AnalysisController keeps; one shared instance.
 */
public class AnalysisDataController {

    static class InstanceHolder {
        static AnalysisDataController instance = new AnalysisDataController();
    }

    public static AnalysisDataController getInstance() {
        return InstanceHolder.instance;
    }
}
