package com.velnenex.calendar.controller;

/**
 * The growth analysis of the baby's weight (growth type 1).
 */
public class GrowthWeightAnalysisController extends GrowthOneAnalysisController {

    public GrowthWeightAnalysisController() {
        super();
    }
}
