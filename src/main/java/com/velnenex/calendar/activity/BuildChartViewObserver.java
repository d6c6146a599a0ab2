package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * Fills the chart once there are enough points.
 */
class BuildChartViewObserver extends BaseRecordObserver<Boolean> {
    final GrowthAnalysisActivity activity;

    BuildChartViewObserver(GrowthAnalysisActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean enoughPoints) {
        if (enoughPoints) {
            activity.fillChartView();
        }
    }
}
