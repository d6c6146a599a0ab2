/*
 * Posts a high-priority call-style notification that opens ReviewActivity, both as the tap action
 * and as a full-screen intent. The first call to showNotification runs initChannel. That step gets
 * the NotificationManager through an AspectJ around-closure: initChannel packs its arguments into
 * SystemServiceClosure, AspectjUtil.location runs that closure, and the closure calls
 * getSystemServiceAdvice, which calls Context.getSystemService. On Android O and later it also
 * registers the channel that every notification from this class uses. The manager is then cached
 * in the singleton, so later calls skip all of this.
 */
package com.oblatia.framework.ui.floatphone;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.photo.ReviewActivity;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class FloatNotificationManager {
    /**
     * Shared instance, created lazily on the first getInstance call.
     */
    private static FloatNotificationManager instance;
    public static FloatNotificationManager getInstance() {
        if (instance == null) {
            instance = new FloatNotificationManager();
        }
        return instance;
    }

    private NotificationManager notificationManager;
    private NotificationCompat.Builder builder;
    private Notification notification;

    private String channelId = "channelId_floatphone";
    private String channelName = "channelName_floatphone";

    /**
     * Describes the Context.getSystemService(String) call site. The static initializer builds it
     * once, before initChannel can run.
     */
    private static JoinPoint.StaticPart systemServicePoint = null;

    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("FloatNotificationManager.java", FloatNotificationManager.class);
        systemServicePoint = factory.makeSJP("method-call", factory.makeMethodSig("401", "getSystemService", "android.content.Context", "java.lang.String", "arg0", "", "java.lang.Object"), 32);
    }


    /**
     * Does its work only while notificationManager is null. After that the cached manager and
     * channel are reused.
     */
    private void initChannel(Context context) throws Throwable {
        if (notificationManager == null) {
            JoinPoint joinPoint = Factory.makeJP(systemServicePoint, this, context, Context.NOTIFICATION_SERVICE);
            AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
            Object[] objects = {this, context, Context.NOTIFICATION_SERVICE, joinPoint};
            notificationManager = (NotificationManager) aspectjUtil.location(new SystemServiceClosure(objects).linkClosureAndJoinPoint(4112));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // IMPORTANCE_HIGH allows heads-up display. Lights, vibration and sound are all
                // switched off, so the alert is silent.
                NotificationChannel channel = new NotificationChannel(channelId, channelName,
                        NotificationManager.IMPORTANCE_HIGH);
                channel.enableLights(false);
                channel.enableVibration(false);
                channel.setVibrationPattern(new long[]{0});
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);
            }
        }
    }

    /**
     * Called by SystemServiceClosure.run with the unpacked state. It performs the actual service
     * lookup by name.
     */
    final static Object getSystemServiceAdvice(FloatNotificationManager target, Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    public Notification showNotification(Context context, String title, String text) throws Throwable {
        initChannel(context);
        // Casting the millisecond clock to int keeps only its low 32 bits, so an id may be
        // negative. Calls made at different milliseconds get different ids, so each one posts a
        // separate notification instead of replacing the last.
        int notificationId = (int) System.currentTimeMillis();
        builder = new NotificationCompat.Builder(context, channelId);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(channelId);
        }
        Intent intent = new Intent(context, ReviewActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setPackage(context.getPackageName());
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification from this class share
        // one PendingIntent.
        PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingIntent);
        builder.setFullScreenIntent(pendingIntent, true);
        // Priority and category matter on releases before O. On O and later the channel importance
        // governs how the notification is shown.
        builder.setPriority(Notification.PRIORITY_HIGH).setCategory(Notification.CATEGORY_CALL);
        builder.setLargeIcon(BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher));
        builder.setSmallIcon(R.mipmap.ic_launcher);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            builder.setVisibility(Notification.VISIBILITY_PUBLIC);
        }
        builder.setContentTitle(title);
        builder.setContentText(text);
        Notification notification = builder.build();
        // initChannel must have run first, because notificationManager is null until then.
        notificationManager.notify(notificationId, notification);
        return notification;
    }
}
