package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * The 身高 line: latest value with its unit and the status hint.
 */
class HeightSource extends ObservableOnSubscriber<String> {
    final GrowthAnalysisActivity activity;

    HeightSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String startOnNext() {
        return activity.buildValueText("身高", "cm", String.valueOf(activity.mHeightController.latestHeight()),
                activity.mHeightController.getHeightStatusText()).toString();
    }
}
