package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Builds the breast-feeding (亲喂) chart data off the main thread; emits whether there are breast-feeding (亲喂) records.
 */
class QinweiChartCallable extends ObservableOnSubscriber<Boolean> {
    final LactationAnalysisActivity activity;

    QinweiChartCallable(LactationAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean startOnNext() {
        if (activity.mControllerQinwei.hasNoRecords()) {
            return Boolean.FALSE;
        }
        activity.mControllerQinwei.setUpChart();
        return Boolean.TRUE;
    }
}
