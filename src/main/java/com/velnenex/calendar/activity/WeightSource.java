package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * The 体重 line: latest value with its unit and the status hint.
 */
class WeightSource extends ObservableOnSubscriber<String> {
    final GrowthAnalysisActivity activity;

    WeightSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String startOnNext() {
        return activity.buildValueText("体重", "kg", String.valueOf(activity.mWeightController.latestWeight()),
                activity.mWeightController.getWeightStatusText()).toString();
    }
}
