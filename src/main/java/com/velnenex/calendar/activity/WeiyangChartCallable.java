package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Builds the feeding (喂养) chart columns off the main thread; emits the index of the newest
 * column that has records, or -1 when none has.
 */
class WeiyangChartCallable extends ObservableOnSubscriber<Integer> {
    final LactationAnalysisActivity activity;

    WeiyangChartCallable(LactationAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Integer startOnNext() {
        activity.mControllerWeiyang.setUpChart();
        java.util.List<? extends java.util.List<?>> values = activity.mControllerWeiyang.getValues();
        if (values != null) {
            for (int i = values.size() - 1; i >= 0; i--) {
                if (values.get(i) != null && !values.get(i).isEmpty()) {
                    return i;
                }
            }
        }
        return -1;
    }
}
