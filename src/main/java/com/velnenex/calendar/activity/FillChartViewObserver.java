package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

import java.util.List;

/**
 * The chart is built: the loading view goes away.
 */
class FillChartViewObserver extends BaseRecordObserver<List<String>> {
    final GrowthAnalysisActivity activity;

    FillChartViewObserver(GrowthAnalysisActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(List<String> labels) {
        activity.hideLoadingView();
    }
}
