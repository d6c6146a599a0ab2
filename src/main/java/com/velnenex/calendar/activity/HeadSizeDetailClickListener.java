package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

/**
 * Opens the 头围 chart of GrowthDetailActivity.
 */
class HeadSizeDetailClickListener implements View.OnClickListener {
    final GrowthAnalysisActivity activity;

    HeadSizeDetailClickListener(GrowthAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, GrowthDetailActivity.class);
        intent.putExtra(GrowthDetailActivity.TAB, 2);
        activity.startActivity(intent);
    }
}
