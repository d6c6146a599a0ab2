/*
 * Growth analysis controller that sets growthType to 0 in its constructor.
 */
package com.velnenex.calendar.controller;

import javax.inject.Inject;

public class GrowthZeroAnalysisController extends GrowthAnalysisController {

    @Inject
    public GrowthZeroAnalysisController() {
        this.growthType = 0;
    }

}
