package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Builds the bottle-feeding (瓶喂) chart data off the main thread; emits whether there are bottle-feeding (瓶喂) records.
 */
class PingweiChartCallable extends ObservableOnSubscriber<Boolean> {
    final LactationAnalysisActivity activity;

    PingweiChartCallable(LactationAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean startOnNext() {
        if (activity.mControllerPingwei.hasNoRecords()) {
            return Boolean.FALSE;
        }
        activity.mControllerPingwei.setUpChart();
        return Boolean.TRUE;
    }
}
