/*
 * Growth analysis controller that sets growthType to 1 in its constructor.
 */
package com.velnenex.calendar.controller;

import javax.inject.Inject;

public class GrowthOneAnalysisController extends GrowthAnalysisController {

    @Inject
    public GrowthOneAnalysisController() {
        this.growthType = 1;
    }

}
