package com.velnenex.calendar.activity.weight;

import android.view.View;

/**
 * The title bar's back button of the weight records: acts like the back key.
 */
class BackClickListener implements View.OnClickListener {
    final WeightAnalysisRecordActivity activity;

    BackClickListener(WeightAnalysisRecordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
