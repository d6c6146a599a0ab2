package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the 身高 chart of GrowthDetailActivity.
 */
class HeightDetailClickListener implements View.OnClickListener {
    final GrowthAnalysisActivity activity;

    HeightDetailClickListener(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GrowthDetailActivity.class);
        intent.putExtra(GrowthDetailActivity.TAB, 0);
        activity.startActivity(intent);
    }
}
