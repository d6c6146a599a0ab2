package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.GrowthModel;

/**
 * The head-size status.
 */
class HeadPartVisibilitySource extends ObservableOnSubscriber<GrowthModel.Status> {
    final GrowthAnalysisActivity activity;

    HeadPartVisibilitySource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected GrowthModel.Status startOnNext() {
        return activity.mHeadController.getHeadStatus();
    }
}
