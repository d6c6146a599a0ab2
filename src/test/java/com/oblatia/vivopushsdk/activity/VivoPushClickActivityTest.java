package com.oblatia.vivopushsdk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.ui.msg.MessageActivity;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.controller.MainController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push: the click of a vivo notification (the system opens the vivo click screen) opens the screen its message names. */
@RunWith(RobolectricTestRunner.class)
public class VivoPushClickActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aVivoNotificationClickOpensItsMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainController.getInstance().initPush();
        assertTrue(AppUnderTest.idleUntil(() -> PushManager.getInstance().getJPushClient() != null, 5000));

        JSONObject payload = new JSONObject().put("type", 56).put("leap_type", 1).put("sn", "v-1")
                .put("message", new JSONObject().put("title", "Diary").put("content", "Your diary was saved"));
        Intent click = new Intent(app, VivoPushClickActivity.class)
                .putExtra("vivo_push_messageId", 77L)
                .putExtra("vivo_data", new String(Base64Str.encode(payload.toString().getBytes("UTF-8")), "UTF-8"));
        AppUnderTest.open(click);

        assertTrue("a screen is opened", AppUnderTest.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 5000));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // the app is open (the click screen is in front), so the message's screen opens at once
        assertEquals(MessageActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("v-1", opened.getStringExtra("sn"));
        assertEquals("the vivo channel's click", 6, opened.getIntExtra("pushClientType", 0));
    }
}
