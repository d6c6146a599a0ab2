package com.velnenex.calendar.activity;

import android.view.View;

/**
 * 全部记录 of the habit analysis: opens the habit history.
 */
class HabitAllRecordClickListener implements View.OnClickListener {
    final HabitAnalysisOneActivity activity;

    HabitAllRecordClickListener(HabitAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        AnalysisAllHabitActivity.enter(activity);
    }
}
