package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

import com.velnenex.menstrualcycle.support.SettingsPrefs;

/**
 * Whether a fired reminder may be shown: reminders must be on in the settings, and the stored
 * reminder must exist and be switched on.
 */
public class ReminderSettings {
    private static ReminderSettings instance;

    public static synchronized ReminderSettings getInstance() {
        if (instance == null) {
            instance = new ReminderSettings();
        }
        return instance;
    }

    public boolean isEnabled(Context context, long reminderId, int userId) {
        if (!SettingsPrefs.isRemind()) {
            return false;
        }
        ReminderModel model = ReminderDataManager.getInstance().loadReminder(context, reminderId, userId);
        return model != null && model.enabled;
    }
}
