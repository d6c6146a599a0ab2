package com.velnenex.menstrualcycle.ui.reminder;

import android.app.Activity;

import com.velnenex.menstrualcycle.dialog.TimeDialog;

import java.util.Locale;

/**
 * Time picker of the custom reminder: the picked time goes into the reminder and its time text;
 * the creation time that CAlarmActivity set stays, as the row's day is counted from it.
 */
class AlarmTimeDialog extends TimeDialog {
    final CAlarmActivity activity;

    AlarmTimeDialog(CAlarmActivity alarmActivity, Activity hostActivity, int hour, int minute) {
        super(hostActivity, hour, minute);
        this.activity = alarmActivity;
    }

    @Override
    public void onSelectedResult(boolean result, int hour, int minute) {
        if (!result || CAlarmActivity.sAlarm == null) {
            return;
        }
        ReminderModel alarm = CAlarmActivity.sAlarm;
        String time = String.format(Locale.US, "%02d:%02d", hour, minute);
        alarm.timeOfDay = time;
        alarm.timeText = time;
        alarm.unify();
        activity.startTimeText.setText(time);
        activity.isChanged = true;
    }
}
