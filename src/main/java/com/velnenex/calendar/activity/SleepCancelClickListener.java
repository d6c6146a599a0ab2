package com.velnenex.calendar.activity;

import android.view.View;

/**
 * 取消: leaves the sleep screen without saving.
 */
class SleepCancelClickListener implements View.OnClickListener {
    final AddSleepingActivity activity;

    SleepCancelClickListener(AddSleepingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
