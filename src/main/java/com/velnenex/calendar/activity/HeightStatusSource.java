package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.GrowthAnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * The 身高 status for the health analysis, as {type, status}.
 */
class HeightStatusSource extends ObservableOnSubscriber<Object[]> {
    final GrowthAnalysisActivity activity;

    HeightStatusSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object[] startOnNext() {
        return new Object[]{GrowthAnalysisController.TYPE_HEIGHT, activity.mHeightController.getHeightStatus()};
    }
}
