/*
 * Click listener on the lactation analysis page that opens LactationAllRecordActivity, the screen
 * whose records LactationRecordLoader groups by day.
 */
package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

/**
 * 开启记录列表
 */
class OpenRecordListListener implements View.OnClickListener {
    final LactationAnalysisActivity activity;

    OpenRecordListListener(LactationAnalysisActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LactationAllRecordActivity.class));
    }
}
