package com.velnenex.calendar.activity;

import com.velnenex.calendar.util.SleepFormatUtil;
import com.velnenex.calendar.view.SleepingDialog;

import java.util.Calendar;

/**
 * The chosen end time of the sleep: taken when it is after the start time.
 */
class SleepEndTimeCallback implements SleepingDialog.OnResultSelectedListener {
    final AddSleepingActivity activity;

    SleepEndTimeCallback(AddSleepingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResultSelected(Calendar result) {
        if (result == null || (activity.startCalendar != null && !result.after(activity.startCalendar))) {
            return false;
        }
        activity.endCalendar = (Calendar) result.clone();
        activity.tvEndTime.setText(SleepFormatUtil.formatTime(activity.endCalendar.getTimeInMillis()));
        return true;
    }
}
