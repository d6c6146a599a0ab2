/*
 * Emits true to the analysis stream when the cycle manager holds no records at all.
 */
package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * 是否没有数据。
 */
class AnalysisHasDataSubscriber extends ObservableOnSubscriber<Boolean> {
    final AnalysisMainActivity activity;

    AnalysisHasDataSubscriber(AnalysisMainActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean startOnNext() {
        // Reads the full record list on every call, so an empty list yields true and any single
        // record yields false.
        return Boolean.valueOf(CalendarController.getInstance().getCycleManager().getAllRecords().size() <= 0);
    }
}
