/*
 * Reports whether notifications are enabled for the app, as NotificationManagerCompat answers for
 * the given context.
 */
package com.velnenex.period.base.toast;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

public class NotificationHelper {
    public static boolean areNotificationsEnabled2(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
