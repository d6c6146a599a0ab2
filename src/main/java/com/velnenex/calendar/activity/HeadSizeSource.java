package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * The 头围 line: latest value with its unit and the status hint.
 */
class HeadSizeSource extends ObservableOnSubscriber<String> {
    final GrowthAnalysisActivity activity;

    HeadSizeSource(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    protected String startOnNext() {
        return activity.buildValueText("头围", "cm", String.valueOf(activity.mHeadController.latestHead()),
                activity.mHeadController.getHeadStatusText()).toString();
    }
}
