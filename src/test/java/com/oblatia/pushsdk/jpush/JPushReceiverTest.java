package com.oblatia.pushsdk.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.util.ByteCodec;
import com.oblatia.message.MessageController;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.oblatia.message.ui.msg.MessageActivity;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.controller.MainController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

/** Push: a message arriving at the push receiver shows a notification; its click opens the screen the message names. */
@RunWith(RobolectricTestRunner.class)
public class JPushReceiverTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aPushedMessageIsNotifiedAndItsClickOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainController.getInstance().initPush();
        assertTrue(AppUnderTest.idleUntil(() -> PushManager.getInstance().getJPushClient() != null, 5000));

        JSONObject payload = new JSONObject().put("type", 56).put("leap_type", 1).put("sn", "p-1")
                .put("message", new JSONObject().put("title", "Diary").put("content", "Your diary was saved")
                        .put("push_title", "Diary").put("push_content", "Your diary was saved"));
        Intent push = new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m-1")
                .putExtra(JPushInterface.EXTRA_MESSAGE, new String(ByteCodec.encode(payload.toString().getBytes("UTF-8")), "UTF-8"));
        app.sendBroadcast(push);

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("a notification shows", AppUnderTest.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 60000));
        Notification shown = shadowOf(notifications).getAllNotifications().get(0);
        assertEquals("Your diary was saved", String.valueOf(shown.extras.getCharSequence(Notification.EXTRA_TEXT)));
        assertEquals("stored unread", 1, MessageController.getInstance().queryMessageUnreadByType(56));

        // in this app the click opens the message's screen itself
        Intent opened = shadowOf(shown.contentIntent).getSavedIntent();
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("p-1", opened.getStringExtra("sn"));
    }
}
