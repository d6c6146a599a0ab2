package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.GrowthAnalysisController;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * Whether there are enough points for a chart.
 */
class BuildChartViewFunction implements Function<List<Float>, Boolean> {
    final GrowthAnalysisActivity activity;

    BuildChartViewFunction(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public Boolean apply(List<Float> values) {
        return values.size() >= GrowthAnalysisController.CHART_MIN_POINTS;
    }
}
