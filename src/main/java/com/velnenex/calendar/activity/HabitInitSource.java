package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.ObservableOnSubscriber;

/**
 * Whether any habit is recorded, read off the main thread.
 */
class HabitInitSource extends ObservableOnSubscriber<Boolean> {
    final HabitAnalysisOneActivity activity;

    HabitInitSource(HabitAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Boolean startOnNext() {
        return activity.analysisHelper.hasRecords();
    }
}
