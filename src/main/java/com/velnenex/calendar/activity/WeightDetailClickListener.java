package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the 体重 chart of GrowthDetailActivity.
 */
class WeightDetailClickListener implements View.OnClickListener {
    final GrowthAnalysisActivity activity;

    WeightDetailClickListener(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GrowthDetailActivity.class);
        intent.putExtra(GrowthDetailActivity.TAB, 1);
        activity.startActivity(intent);
    }
}
