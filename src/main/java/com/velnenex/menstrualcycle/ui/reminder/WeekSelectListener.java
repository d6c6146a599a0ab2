package com.velnenex.menstrualcycle.ui.reminder;

/**
 * Takes the repeat days picked on the week screen into the custom reminder and shows them.
 */
class WeekSelectListener implements WeekSelectActivity.OnWeekSelectListener {
    final CAlarmActivity activity;

    WeekSelectListener(CAlarmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onWeekSelected(String config) {
        ReminderModel alarm = CAlarmActivity.sAlarm;
        if (alarm == null || config == null || config.equals(alarm.config)) {
            return;
        }
        alarm.config = config;
        alarm.repeatRule = config;
        activity.isChanged = true;
        activity.bindAlarm(alarm);
    }
}
