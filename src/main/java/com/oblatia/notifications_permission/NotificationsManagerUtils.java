package com.oblatia.notifications_permission;

import android.content.Context;
import android.support.v4.app.NotificationManagerCompat;

/**
 * 通知权限是否打开。
 */
public class NotificationsManagerUtils {
    private NotificationsManagerUtils() {
    }

    public static boolean isNotificationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        try {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
    }
}
