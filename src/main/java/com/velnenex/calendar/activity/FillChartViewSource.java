package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.GrowthAnalysisController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebuilds the height chart month by month and returns its x-axis labels.
 */
class FillChartViewSource extends ObservableOnSubscriber<List<String>> {
    final GrowthAnalysisActivity activity;

    FillChartViewSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected List<String> startOnNext() {
        activity.mHeightController.setChartParams(GrowthAnalysisController.TYPE_HEIGHT, 1);
        List<String> labels = activity.mHeightController.getLabels();
        return labels == null ? new ArrayList<String>() : labels;
    }
}
