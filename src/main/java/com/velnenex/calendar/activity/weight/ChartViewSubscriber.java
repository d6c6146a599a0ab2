package com.velnenex.calendar.activity.weight;

import android.view.View;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;
import com.velnenex.calendar.model.RCVDataModel;

/**
 * Keeps the built chart model (the landscape chart reads it); the chart header stays only when the
 * model has weights. The loading view goes once the chart is there.
 */
class ChartViewSubscriber extends BaseRecordObserver<RCVDataModel> {
    final WeightAnalysisOneActivity activity;

    ChartViewSubscriber(WeightAnalysisOneActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(RCVDataModel model) {
        activity.dataModel = model;
        activity.setChartHeaderVisibly(activity.isHaveData() ? View.VISIBLE : View.GONE);
        activity.hideLoadingView();
    }
}
