package com.oblatia.framework.notifycation;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.oblatia.framework.context.AppContextProvider;

/**
 * 框架的通知控制器：显示与取消通知（渠道 "00001"，由 FrameworkInit 创建）。
 */
public class NotifycationController {

    public static final String CHANNEL_ID = "00001";

    public static NotifycationController getInstance() {
        return Holder.instance;
    }

    private static class Holder {
        static NotifycationController instance = new NotifycationController();
    }

    private NotificationManager getManager(Context context) {
        if (context == null) {
            return null;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "默认", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    /**
     * 显示通知，返回是否已显示
     */
    public boolean showNotify(BaseNotifycationModel model) {
        Context context = AppContextProvider.getContext();
        NotificationManager manager = getManager(context);
        if (manager == null || model == null) {
            return false;
        }
        PendingIntent contentIntent = null;
        if (model.getIntent() != null) {
            contentIntent = PendingIntent.getActivity(context, model.getNotifyId(), model.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        int icon = context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.stat_notify_chat;
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(icon)
                .setContentTitle(model.getTitle())
                .setContentText(model.getContent())
                .setAutoCancel(true)
                .setOnlyAlertOnce(model.isUpdate())
                .setContentIntent(contentIntent);
        if (model.getDeleteIntent() != null) {
            builder.setDeleteIntent(model.getDeleteIntent());
        }
        manager.notify(model.getNotifyId(), builder.build());
        return true;
    }

    /**
     * 取消指定 id 的通知，id 为 0 时取消全部
     */
    public void cancelNotify(int notifyId) {
        NotificationManager manager = getManager(AppContextProvider.getContext());
        if (manager == null) {
            return;
        }
        if (notifyId == 0) {
            manager.cancelAll();
        } else {
            manager.cancel(notifyId);
        }
    }
}
