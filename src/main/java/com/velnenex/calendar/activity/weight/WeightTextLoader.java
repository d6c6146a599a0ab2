/*
 * Emits the statistics manager's latest BMI as an unparsed String, the form of text that
 * BmiSubscriber parses as a float.
 */
package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

class WeightTextLoader extends ObservableOnSubscriber<String> {
    final WeightAnalysisOneActivity activity;

    WeightTextLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String startOnNext() {
        String recentWeight = activity.controller.getStatisticsManager().getLatestBmi();
        return recentWeight;
    }
}
