package com.velnenex.calendar.activity;

import com.velnenex.calendar.controller.reactivex.BaseRecordObserver;

/**
 * With habit records the habit rows are built; without, the no-record view shows instead.
 */
class HabitInitObserver extends BaseRecordObserver<Boolean> {
    final HabitAnalysisOneActivity activity;

    HabitInitObserver(HabitAnalysisOneActivity activity, String key, String errorKey) {
        super(key, errorKey);
        this.activity = activity;
    }

    @Override
    public void onNext(Boolean hasRecords) {
        if (Boolean.TRUE.equals(hasRecords)) {
            activity.fillChartPrepare();
        } else {
            activity.showHabitList();
            activity.hideLoadingView();
        }
    }
}
