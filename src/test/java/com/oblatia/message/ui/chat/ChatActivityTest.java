package com.oblatia.message.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.pushsdk.model.ChatModel;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshListView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** Chat: messages typed to a peer are stored in the user's chat database and shown in the conversation. */
@RunWith(RobolectricTestRunner.class)
public class ChatActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aSentMessageIsStoredAndShown() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().login("13800000001", "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> MessageController.getInstance().getUserId() > 0, 60000));
        int me = MessageController.getInstance().getUserId();

        ChatActivity chat = AppUnderTest.open(ChatActivity.getIntent(app, "2002", "Peer", 0));
        ((EditText) chat.findViewById(R.id.editReply)).setText("Hello there");
        chat.findViewById(R.id.tvSend).performClick();
        ((EditText) chat.findViewById(R.id.editReply)).setText("Are you there?");
        chat.findViewById(R.id.tvSend).performClick();

        String session = SDKUtils.buildSessionId("" + me, "2002");
        assertTrue("stored in the chat database", AppUnderTest.idleUntil(() -> sent(session, "Are you there?") != null, 5000));
        assertEquals("2002", sent(session, "Hello there").msg_to);
        assertTrue(app.getDatabasePath("db_my_chat_" + me + ".db").exists());

        ListView list = ((PullToRefreshListView) chat.findViewById(R.id.pulllistview)).getRefreshableView();
        assertTrue("shown", list.getAdapter().getCount() > 0);
        Object last = list.getAdapter().getItem(list.getAdapter().getCount() - 1);
        assertEquals("each message is its own row", "Are you there?", ((ChatModel) last).content);
        assertEquals("the input is cleared", "", ((EditText) chat.findViewById(R.id.editReply)).getText().toString());
    }

    private static ChatModel sent(String session, String text) {
        for (ChatModel row : ChatController.getInstance().getChatManager().getChatDataBase().getAllMsgList(session)) {
            if (text.equals(row.content)) {
                return row;
            }
        }
        return null;
    }
}
