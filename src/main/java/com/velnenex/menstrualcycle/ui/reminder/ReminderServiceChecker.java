package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

/**
 * Checks whether the reminder service is running.
 */
public class ReminderServiceChecker {
    private static ReminderServiceChecker instance;

    public static synchronized ReminderServiceChecker getInstance() {
        if (instance == null) {
            instance = new ReminderServiceChecker();
        }
        return instance;
    }

    public boolean isServiceRunning(Context context) {
        return ReminderServiceController.getInstance().isServiceRunning(context);
    }
}
