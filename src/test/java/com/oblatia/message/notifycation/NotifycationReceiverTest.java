package com.oblatia.message.notifycation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.oblatia.message.util.MsgCreateUtil;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push notifications: a notification the user clears is taken away and the server is told it was cleared. */
@RunWith(RobolectricTestRunner.class)
public class NotifycationReceiverTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aClearedNotificationIsReportedToTheServer() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // a notice arrives to be notified only
        MsgCreateUtil.sendMsg(new JSONObject().put("type", 53).put("leap_type", 2).put("sn", "c-1")
                .put("message", new JSONObject().put("title", "Notice").put("content", "Your period may start tomorrow")
                        .put("push_title", "Notice").put("push_content", "Your period may start tomorrow")).toString());
        assertTrue("a notification shows", AppUnderTest.idleUntil(() -> shadowOf(notifications).getAllNotifications().size() == 1, 60000));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);

        // the user swipes it away
        Intent swiped = shadowOf(shown.deleteIntent).getSavedIntent();
        app.sendBroadcast(swiped);

        assertTrue("the server is told", AppUnderTest.idleUntil(() -> !server.posted("/push_clear").isEmpty(), 60000));
        JSONObject cleared = new JSONObject(server.posted("/push_clear").get(0));
        assertEquals("1", cleared.getString("category"));
        assertEquals("of this notification", swiped.getIntExtra(NotifycationReceiver.NOTIFY_ID, 0), cleared.getInt("data_id"));
        assertEquals(0, shadowOf(notifications).getAllNotifications().size());
    }
}
