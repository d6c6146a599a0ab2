package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * With a bound smart scale the weights would be read from it; without one the screen keeps the
 * recorded weights as they are.
 */
class HealthDeviceSubscriber extends BaseRecordObserver<Boolean> {
    final WeightAnalysisOneActivity activity;

    HealthDeviceSubscriber(WeightAnalysisOneActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean bound) {
        if (Boolean.TRUE.equals(bound)) {
            activity.refreshChart();
        }
    }
}
