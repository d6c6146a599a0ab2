package com.oblatia.pushsdk.jpush;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.oblatia.app.common.door.DoorHelper;
import com.oblatia.framework.storage.NamedPrefStore;
import com.oblatia.framework.util.ByteCodec;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.pushsdk.AliasManager;
import com.oblatia.pushsdk.PushChannelType;
import com.oblatia.pushsdk.PushRegIdManager;
import com.oblatia.pushsdk.callback.IPushCallback;
import com.oblatia.pushsdk.callback.PushCallbackDispatcher;
import com.oblatia.pushsdk.dispatch.PushManager;
import com.oblatia.message.ui.msg.MessageActivity;
import com.oblatia.pushsdk.model.PushMsgModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.controller.MainController;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

/** Push: a message arriving at the push receiver shows a notification; its click opens the screen the message names; a pushed chat joins its conversation's row; an alias that JPush refuses is not reported as set; an alias retry on OPPO is sent through OPPO, on a channel that takes none it fails. */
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
        push(payload);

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

    @Test
    public void aPushedChatIsStoredUnderItsConversation() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainController.getInstance().initPush();
        assertTrue(AppUnderTest.idleUntil(() -> PushManager.getInstance().getJPushClient() != null, 5000));
        MessageController controller = MessageController.getInstance();
        // Mo writes twice and Bea once, each chat pushed while the app is away
        pushChat("c-1", "2002", "Mo", "Are you free?");
        pushChat("c-2", "2003", "Bea", "Lunch?");
        pushChat("c-3", "2002", "Mo", "Call me");

        MessageActivity centre = AppUnderTest.open(new Intent(app, MessageActivity.class));
        ListView rows = (ListView) centre.findViewById(R.id.pulllistview);
        assertTrue("Mo's last chat is listed", AppUnderTest.idleUntil(() -> chatRow(rows, "Call me") >= 0, 60000));
        assertEquals("one row a conversation", -1, chatRow(rows, "Are you free?"));
        assertEquals(2, controller.queryMessageUnreadByType(MessageController.TYPE_CHAT));
        int mo = chatRow(rows, "Call me");
        rows.performItemClick(rows.getAdapter().getView(mo, null, rows), mo, rows.getAdapter().getItemId(mo));
        assertEquals("Bea's chat stays unread", 1, controller.queryMessageUnreadByType(MessageController.TYPE_CHAT));
    }

    @Test
    public void anAliasThatFailsWithRetriesSwitchedOffIsNotReportedAsSet() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        MainController.getInstance().initPush();
        assertTrue(AppUnderTest.idleUntil(() -> PushManager.getInstance().getJPushClient() != null, 5000));
        // the config centre's list, as the app keeps it, switches the alias retries off
        new NamedPrefStore(app, "config_new_list").putString("config_new_list_data", new JSONObject().put("data",
                new JSONObject().put("version", "1").put("confList", new JSONObject()
                        .put("is_close_jpush_reSetAlias", new JSONObject().put("status", 1)))).toString());
        assertTrue(DoorHelper.getStatus(app, "is_close_jpush_reSetAlias"));
        List<String> aliasesSet = new ArrayList<>();
        IPushCallback listener = new IPushCallback() {
            public void onRegSuccess(String regId) {
            }

            public void handleMessageData(int clientType, Intent intent) {
            }

            public void onPushArrived(int pushClientType, PushMsgModel message) {
            }

            public void onSetAliasSuccess(int pushClientType, String userId) {
                aliasesSet.add(userId);
            }
        };
        PushCallbackDispatcher.getInstance().addCallback(listener);
        try {
            // JPush answers the alias with an error (6002: timed out)
            new JPushMessageReceiver().onAliasOperatorResult(app, new JPushMessage("u-77", 6002, 1));

            assertFalse("the failed alias is not reported as set", aliasesSet.contains("u-77"));
        } finally {
            PushCallbackDispatcher.getInstance().getCallbacks().remove(listener);
        }
    }

    @Test
    public void anAliasRetryOnAnotherChannelIsSentThroughItOrEndsAsFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        List<String> oppoCalls = new ArrayList<>();
        // OPPO's SDK, as a device with its service would have it after registering
        com.coloros.mcssdk.PushManager.getInstance().register(app, "key", "secret", (com.coloros.mcssdk.callback.PushCallback) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{com.coloros.mcssdk.callback.PushCallback.class}, (proxy, method, args) -> {
                    oppoCalls.add(method.getName());
                    return null;
                }));
        try {
            AliasManager.getInstance().retryAlias("test_42", PushChannelType.OPPO, null);
            assertTrue("the alias is set again on OPPO", oppoCalls.contains("onSetAliases"));
        } finally {
            com.coloros.mcssdk.PushManager.getInstance().register(app, "key", "secret", null);
        }

        // vivo's channel (from its PushSdkContentProvider) takes no alias from the retry: it fails, and the channel fallback runs
        PushRegIdManager.getInstance().getStore().setFirstInstall(true);
        AliasManager.getInstance().retryAlias("test_42", PushChannelType.VIVO, null);
        assertFalse("the failure reached the fallback", PushRegIdManager.getInstance().getStore().isFirstInstall());
    }

    private static int chatRow(ListView rows, String text) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof MessageAdapterModel && text.equals(((MessageAdapterModel) row).getContent())) {
                return i;
            }
        }
        return -1;
    }

    private static void pushChat(String sn, String from, String name, String text) throws Exception {
        MessageController controller = MessageController.getInstance();
        push(new JSONObject().put("type", MessageController.TYPE_CHAT).put("leap_type", 3).put("sn", sn)
                .put("from", from).put("to", String.valueOf(controller.getUserId())).put("time", "2026-12-16 10:00:00")
                .put("data", new JSONObject().put("content", text).put("from_name", name)));
        assertTrue("stored", AppUnderTest.idleUntil(
                () -> controller.getMessageDBManager().getMessageBySn(controller.getUserId(), sn) != null, 60000));
    }

    private static void push(JSONObject payload) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(JPushInterface.ACTION_MESSAGE_RECEIVED).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_MSG_ID, "m-" + payload.optString("sn"))
                .putExtra(JPushInterface.EXTRA_MESSAGE, new String(ByteCodec.encode(payload.toString().getBytes("UTF-8")), "UTF-8")));
    }
}
