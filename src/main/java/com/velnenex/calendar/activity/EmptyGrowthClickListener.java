package com.velnenex.calendar.activity;

import android.view.View;

import java.util.Calendar;

/**
 * The empty page's action: record today's growth.
 */
class EmptyGrowthClickListener implements View.OnClickListener {
    final GrowthAnalysisActivity activity;

    EmptyGrowthClickListener(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GrowthActivity.enter(activity, Calendar.getInstance());
    }
}
