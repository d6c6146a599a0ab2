package com.velnenex.calendar.activity.lifeway;

import android.content.Intent;
import android.view.View;

/**
 * 全部记录 of the life-way screen: opens all habit and sleep records.
 */
class RightTextClickListener implements View.OnClickListener {
    final LifeWayAnalysisActivity activity;

    RightTextClickListener(LifeWayAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LifeWayAllRecordActivity.class));
    }
}
