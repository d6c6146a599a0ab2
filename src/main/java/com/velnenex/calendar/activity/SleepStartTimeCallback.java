package com.velnenex.calendar.activity;

import com.velnenex.calendar.util.SleepFormatUtil;
import com.velnenex.calendar.view.SleepingDialog;

import java.util.Calendar;

/**
 * The chosen start time of the sleep: taken when it is before the end time.
 */
class SleepStartTimeCallback implements SleepingDialog.OnResultSelectedListener {
    final AddSleepingActivity activity;

    SleepStartTimeCallback(AddSleepingActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onResultSelected(Calendar result) {
        if (result == null || (activity.endCalendar != null && !result.before(activity.endCalendar))) {
            return false;
        }
        activity.startCalendar = (Calendar) result.clone();
        activity.tvBeginTime.setText(SleepFormatUtil.formatTime(activity.startCalendar.getTimeInMillis()));
        return true;
    }
}
