package com.velnenex.calendar.activity;

import android.view.View;

import com.velnenex.calendar.controller.SleepingRecordController;

/**
 * 完成: stores the sleep (start to end) in the day's record through SleepingRecordController, as a
 * new segment or in place of the edited one, and leaves the screen.
 */
class SleepDoneClickListener implements View.OnClickListener {
    final AddSleepingActivity activity;

    SleepDoneClickListener(AddSleepingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        SleepingRecordController.getInstance().saveSleepingRecord(activity.currentCalendar, activity.startCalendar,
                activity.endCalendar, activity.position);
        activity.finish();
    }
}
