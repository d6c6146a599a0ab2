package com.oblatia.framework.notify;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Shows and cancels the app's notifications (channel "reminder").
 */
public class NotifyController {
    public static final String CHANNEL_ID = "reminder";
    private static NotifyController instance;

    public static synchronized NotifyController getInstance() {
        if (instance == null) {
            instance = new NotifyController();
        }
        return instance;
    }

    private NotificationManager manager(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && Build.VERSION.SDK_INT >= 26 && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "提醒", NotificationManager.IMPORTANCE_DEFAULT));
        }
        return manager;
    }

    public void show(NotifyBuilder notify) {
        Context context = AppContextProvider.getContext();
        NotificationManager manager = manager(context);
        if (manager == null || notify == null) {
            return;
        }
        PendingIntent contentIntent = notify.getPendingIntent();
        if (notify.getIntent() != null) {
            contentIntent = PendingIntent.getActivity(context, notify.getNotifyId(), notify.getIntent(),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(context.getApplicationInfo().icon != 0 ? context.getApplicationInfo().icon : android.R.drawable.ic_popup_reminder)
                .setContentTitle(notify.getTitle())
                .setContentText(notify.getContent())
                .setAutoCancel(true)
                .setContentIntent(contentIntent);
        manager.notify(notify.getNotifyId(), builder.build());
    }

    public void cancel(int notifyId) {
        NotificationManager manager = manager(AppContextProvider.getContext());
        if (manager != null) {
            manager.cancel(notifyId);
        }
    }
}
