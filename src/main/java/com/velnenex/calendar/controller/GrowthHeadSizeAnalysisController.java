package com.velnenex.calendar.controller;

/**
 * The growth analysis of the baby's head size (growth type 2).
 */
public class GrowthHeadSizeAnalysisController extends GrowthAnalysisController {

    public GrowthHeadSizeAnalysisController() {
        super();
        this.growthType = TYPE_HEAD;
    }
}
