package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.GrowthAnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * The 体重 status for the health analysis, as {type, status}.
 */
class WeightStatusSource extends ObservableOnSubscriber<Object[]> {
    final GrowthAnalysisActivity activity;

    WeightStatusSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object[] startOnNext() {
        return new Object[]{GrowthAnalysisController.TYPE_WEIGHT, activity.mWeightController.getWeightStatus()};
    }
}
