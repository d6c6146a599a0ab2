/*
 * Loads the current BMI as a string from the statistics manager.
 */
package com.velnenex.calendar.activity.main;

import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

class WeightTextSubscriber extends ObservableOnSubscriber<String> {

    WeightTextSubscriber(WeightAnalysisHelper helper) {
        this.helper = helper;
    }

    protected String startOnNext() {
        return AnalysisController.getInstance().getStatisticsManager().getBmi();
    }

    final WeightAnalysisHelper helper;
}
