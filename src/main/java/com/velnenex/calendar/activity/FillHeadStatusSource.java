package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * The overall growth status text ("健康", "注意" or "无").
 */
class FillHeadStatusSource extends ObservableOnSubscriber<String> {
    final GrowthAnalysisActivity activity;

    FillHeadStatusSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String startOnNext() {
        return activity.mHeightController.getOverallStatus();
    }
}
