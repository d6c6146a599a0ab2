package com.velnenex.menstrualcycle.ui.reminder;

import android.content.Context;

/**
 * After a period reminder (start or end) has fired, the next ones are scheduled from the cycle
 * prediction.
 */
public class ReminderNotifier {
    private static ReminderNotifier instance;

    public static synchronized ReminderNotifier getInstance() {
        if (instance == null) {
            instance = new ReminderNotifier();
        }
        return instance;
    }

    public void scheduleNext(Context context, int userId) {
        MenstrualReminderController.getInstance().runTaskAsync(context, userId, ReminderType.TYPE_PERIOD_ADVANCE);
        MenstrualReminderController.getInstance().runTaskAsync(context, userId, ReminderType.TYPE_OVULATION);
    }
}
