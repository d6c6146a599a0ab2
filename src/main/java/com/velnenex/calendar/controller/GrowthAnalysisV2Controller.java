/*
 * Injectable GrowthAnalysisController that differs only in setting growthType to 2 at
 * construction.
 */
package com.velnenex.calendar.controller;

import javax.inject.Inject;

public class GrowthAnalysisV2Controller extends GrowthAnalysisController {

    @Inject
    public GrowthAnalysisV2Controller() {
        this.growthType = 2;
    }
}
