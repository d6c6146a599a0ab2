package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.GrowthAnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * The 头围 status for the health analysis, as {type, status}.
 */
class HeadStatusSource extends ObservableOnSubscriber<Object[]> {
    final GrowthAnalysisActivity activity;

    HeadStatusSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object[] startOnNext() {
        return new Object[]{GrowthAnalysisController.TYPE_HEAD, activity.mHeadController.getHeadStatus()};
    }
}
