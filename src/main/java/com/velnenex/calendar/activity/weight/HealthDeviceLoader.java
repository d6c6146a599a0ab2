package com.velnenex.calendar.activity.weight;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Whether a smart scale is bound to the account. No scale service exists here, so there never is
 * one.
 */
class HealthDeviceLoader extends ObservableOnSubscriber<Boolean> {
    final WeightAnalysisOneActivity activity;

    HealthDeviceLoader(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean startOnNext() {
        return Boolean.FALSE;
    }
}
