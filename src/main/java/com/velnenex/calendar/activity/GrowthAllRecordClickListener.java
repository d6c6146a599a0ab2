package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

/**
 * "全部记录": opens GrowthDetailActivity on its first (height) chart.
 */
class GrowthAllRecordClickListener implements View.OnClickListener {
    final GrowthAnalysisActivity activity;

    GrowthAllRecordClickListener(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, GrowthDetailActivity.class));
    }
}
