package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Right title button of the lactation screen: opens the lactation analysis.
 */
class SearchClickListener implements View.OnClickListener {
    final LactationActivity activity;

    SearchClickListener(LactationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LactationAnalysisActivity.class));
    }
}
