package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.RCVDataModel;

/**
 * Builds the weight chart model off the main thread (see prepareDataModel).
 */
class ChartViewLoader extends ObservableOnSubscriber<RCVDataModel> {
    final WeightAnalysisOneActivity activity;

    ChartViewLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected RCVDataModel startOnNext() {
        return activity.prepareDataModel();
    }
}
