package com.velnenex.menstrualcycle.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ui.reminder.AlarmController;
import com.velnenex.menstrualcycle.ui.reminder.ReminderActivity;
import com.velnenex.menstrualcycle.ui.reminder.ReminderModel;
import com.velnenex.menstrualcycle.ui.reminder.ReminderType;
import com.velnenex.ui.activity.user.controller.UserController;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;

import java.time.Duration;

/** Reminders: the alarm the app scheduled goes off; the receiver the app registered shows the notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderReceiverTest {

    @Test
    public void aFiredReminderShowsTheNotificationThatOpensTheAppAndOneSwitchedOffShowsNothing() throws Exception {
        AppUnderTest.prepare();
        Application app = RuntimeEnvironment.getApplication();
        int userId = UserController.getInstance().getUserIdentity(app);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        ShadowNotificationManager notices = shadowOf(manager);

        ReminderModel water = reminder("08:15", "喝水吃药");
        AlarmController.getInstance().scheduleReminder(app, water, userId);
        PendingIntent alarm = alarms.peekNextScheduledAlarm().operation;
        alarm.send();
        passTime(Duration.ofMillis(100));

        assertEquals(1, notices.getAllNotifications().size());
        Notification notice = notices.getAllNotifications().get(0);
        assertEquals("喝水吃药", notice.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        Intent opens = shadowOf(notice.contentIntent).getSavedIntent();
        assertEquals(ReminderActivity.class.getName(), opens.getComponent().getClassName());
        assertEquals(app.getPackageName(), opens.getComponent().getPackageName());

        // switched off: its alarm is cancelled, and an intent of it that still comes shows nothing
        manager.cancelAll();
        passTime(Duration.ofSeconds(3));
        AlarmController.getInstance().cancelReminder(app, water, userId);
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        alarm.send();
        passTime(Duration.ofMillis(100));
        assertTrue(notices.getAllNotifications().isEmpty());
    }

    private static ReminderModel reminder(String time, String text) {
        ReminderModel reminder = new ReminderModel();
        reminder.setType(ReminderType.TYPE_WEEKLY);
        reminder.repeatRule = "1:1:1:1:1:1:1";
        reminder.timeOfDay = time;
        reminder.content = text;
        return reminder;
    }

    /** Time passes on the device: frames and delayed work come. */
    private static void passTime(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
