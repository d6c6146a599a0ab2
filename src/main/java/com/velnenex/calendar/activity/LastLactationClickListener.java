package com.velnenex.calendar.activity;

import android.content.Intent;
import android.view.View;

/**
 * The "最近哺乳" header of the lactation screen: opens the full lactation record list.
 */
class LastLactationClickListener implements View.OnClickListener {
    final LactationActivity activity;

    LastLactationClickListener(LactationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.startActivity(new Intent(activity, LactationAllRecordActivity.class));
    }
}
