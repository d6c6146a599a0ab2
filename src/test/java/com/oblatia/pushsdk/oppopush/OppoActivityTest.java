package com.oblatia.pushsdk.oppopush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.ui.community.reply.ReplyMsgDetailsActivity;
import com.oblatia.pushsdk.PushChannel;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.controller.MainController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Push click: a notification click of a message whose uri names a screen of the app opens that screen. */
@RunWith(RobolectricTestRunner.class)
public class OppoActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aClickedReplyMessageOpensItsTopicsReplies() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainController.getInstance().initPush();
        assertTrue(AppUnderTest.idleUntil(() -> PushManager.getInstance().getJPushClient() != null, 60000));

        String topicUri = "oblatia:///circles/group/topicreply?params="
                + new String(Base64Str.encode(new JSONObject().put("topicid", 501).toString().getBytes("UTF-8")), "UTF-8");
        JSONObject payload = new JSONObject().put("type", 41).put("leap_type", 1).put("sn", "o-1")
                .put("message", new JSONObject().put("topic_id", 501).put("title", "Ann replied").put("content", "Nice post!").put("uri", topicUri));
        AppUnderTest.open(new Intent(app, OppoActivity.class)
                .putExtra("oppo_data", new String(Base64Str.encode(payload.toString().getBytes("UTF-8")), "UTF-8")));

        assertTrue("a screen is opened", AppUnderTest.idleUntil(() -> shadowOf(app).peekNextStartedActivity() != null, 60000));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReplyMsgDetailsActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(501, opened.getIntExtra("topicid", 0));
        assertEquals("o-1", opened.getStringExtra("sn"));
        assertEquals("the OPPO channel's click", (int) PushChannel.OPPO, opened.getIntExtra("pushClientType", 0));
    }
}
