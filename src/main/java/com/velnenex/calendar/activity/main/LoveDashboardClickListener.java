package com.velnenex.calendar.activity.main;

import android.view.View;

import com.velnenex.calendar.activity.AnalysisActivity;

/**
 * Tapping the love dashboard of the main analysis page opens the full analysis screen.
 */
class LoveDashboardClickListener implements View.OnClickListener {
    private final AnalysisMainLoveHelper helper;

    LoveDashboardClickListener(AnalysisMainLoveHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onClick(View v) {
        AnalysisActivity.enter(helper.activity, false);
    }
}
