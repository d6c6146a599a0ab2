package com.velnenex.calendar.activity.weight;

import android.view.View;

/**
 * The title bar's back button: closes the weight analysis.
 */
class LeftButtonListener implements View.OnClickListener {
    final WeightAnalysisOneActivity activity;

    LeftButtonListener(WeightAnalysisOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
