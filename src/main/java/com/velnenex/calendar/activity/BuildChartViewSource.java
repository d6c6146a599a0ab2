package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * The height chart's values.
 */
class BuildChartViewSource extends ObservableOnSubscriber<List<Float>> {
    final GrowthAnalysisActivity activity;

    BuildChartViewSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<Float> startOnNext() {
        List<Float> values = activity.mHeightController.getValues();
        return values == null ? new ArrayList<Float>() : values;
    }
}
