/*
 * Bundles the statistics manager's empty-message type and its data-empty flag into one
 * ConcatModel, with 0 as the first argument. A subscriber uses it to choose between the empty view
 * and the chart.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;
import com.velnenex.calendar.model.ConcatModel;

class ConcatDataLoader extends ObservableOnSubscriber<ConcatModel> {
    final WeightAnalysisOneActivity activity;

    ConcatDataLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ConcatModel startOnNext() {
        int periodType = activity.controller.getStatisticsManager().getEmptyMessageType();
        boolean needPregnancy = activity.controller.getStatisticsManager().isDataEmpty();
        return new ConcatModel(0, periodType, needPregnancy);
    }
}
