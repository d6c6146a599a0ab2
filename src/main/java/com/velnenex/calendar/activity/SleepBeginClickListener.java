package com.velnenex.calendar.activity;

import android.view.View;

/**
 * The start-time row of the sleep screen: opens the start-time picker.
 */
class SleepBeginClickListener implements View.OnClickListener {
    final AddSleepingActivity activity;

    SleepBeginClickListener(AddSleepingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStartDialog();
    }
}
