package com.velnenex.calendar.activity;

import android.view.View;

/**
 * The end-time row of the sleep screen: opens the end-time picker.
 */
class SleepEndClickListener implements View.OnClickListener {
    final AddSleepingActivity activity;

    SleepEndClickListener(AddSleepingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEndDialog();
    }
}
