package com.velnenex.calendar.controller;

/**
 * The growth analysis of the baby's height (growth type 0).
 */
public class GrowthHeightAnalysisController extends GrowthZeroAnalysisController {

    public GrowthHeightAnalysisController() {
        super();
    }
}
