package com.velnenex.calendar.activity;

import android.view.View;

/**
 * The back button of the habit analysis.
 */
class TopSpaceClickListener implements View.OnClickListener {
    final HabitAnalysisOneActivity activity;

    TopSpaceClickListener(HabitAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
