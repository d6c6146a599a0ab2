package com.velnenex.calendar.activity;

import android.view.View;

/**
 * "了解更多" in the head: opens the growth curve help page.
 */
class GrowthHeadClickListener implements View.OnClickListener {
    final GrowthAnalysisActivity activity;

    GrowthHeadClickListener(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareGrowthChart();
    }
}
