package com.oblatia.notifications_permission;

import android.content.Context;

/**
 * 通知权限：查询是否打开，打开系统的通知设置页。
 */
public class NotificationPermissionHelper {
    private NotificationPermissionHelper() {
    }

    public static boolean isEnabled(Context context) {
        return NotificationsManagerUtils.isNotificationEnabled(context);
    }

    public static void openNotificationSetting(Context context, String appName) {
        NotificationPermissionUtils.openNotificationSettings(context, appName);
    }

    public static void openSettings(Context context, String appName) {
        NotificationPermissionUtils.openNotificationSettings(context, appName);
    }
}
