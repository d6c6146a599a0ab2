/*
 * Emits the statistics manager's weight advice array, built by buildWeightAdvice, as the single
 * value of this source.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

class ChartDataLoader extends ObservableOnSubscriber<Object[]> {
    final WeightAnalysisOneActivity activity;

    ChartDataLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object[] startOnNext() {
        Object[] data = activity.controller.getStatisticsManager().buildWeightAdvice();
        return data;
    }
}
