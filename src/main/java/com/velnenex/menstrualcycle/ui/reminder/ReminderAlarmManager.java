package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

/**
 * After a custom reminder has fired: a one-shot reminder is switched off and its alarm dropped;
 * repeating ones keep running.
 */
public class ReminderAlarmManager {
    private static ReminderAlarmManager instance;

    public static synchronized ReminderAlarmManager getInstance() {
        if (instance == null) {
            instance = new ReminderAlarmManager();
        }
        return instance;
    }

    public void onReminderFired(Context context, long reminderId) {
        AlarmController.getInstance().resetReminder(context, reminderId);
    }
}
