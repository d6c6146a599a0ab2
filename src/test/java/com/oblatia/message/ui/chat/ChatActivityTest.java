package com.oblatia.message.ui.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.app.common.util.SDKUtils;
import com.oblatia.framework.summer.data.method.MessageFunctionImp;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.ui.msg.MessageActivity;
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


/** Chat: the send and emoji keys can be seen; messages typed to a peer are stored in the user's chat database and shown in the conversation; an emoji is put in from the emoji panel; the message centre's chat row opens the chat. */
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
        assertEquals("the send key has its word", "发送", ((TextView) chat.findViewById(R.id.tvSend)).getText().toString());
        assertNotNull("the emoji key has its image", ((ImageView) chat.findViewById(R.id.ivEmoji)).getDrawable());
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
        // the emoji button opens the panel; a tapped emoji goes into the input box, the delete key takes it out
        chat.findViewById(R.id.ivEmoji).performClick();
        View panel = chat.findViewById(R.id.ll_emojichoose);
        assertTrue("the emoji panel shows", AppUnderTest.idleUntil(() -> panel.getVisibility() == View.VISIBLE, 5000));
        GridView page = (GridView) ((ViewPager) chat.findViewById(R.id.vp_contains)).getChildAt(0);
        page.performItemClick(null, 0, 0);
        EditText input = (EditText) chat.findViewById(R.id.editReply);
        assertEquals("[微笑]", input.getText().toString());
        page.performItemClick(null, page.getCount() - 1, 0);
        assertEquals("", input.getText().toString());

        assertEquals("the app is told the chat is open", true,
                new MessageFunctionImp().invoke("isInChatPage", -298826189, session));

        // the message centre lists the chat; its row opens the chat again
        MessageActivity centre = AppUnderTest.open(new Intent(app, MessageActivity.class));
        ListView rows = (ListView) centre.findViewById(R.id.pulllistview);
        assertTrue("the chat is listed", AppUnderTest.idleUntil(() -> chatRow(rows) >= 0, 60000));
        int row = chatRow(rows);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getAdapter().getItemId(row));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("2002", opened.getStringExtra("userId"));
    }

    private static int chatRow(ListView rows) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            if (rows.getAdapter().getItem(i) instanceof MessageAdapterModel
                    && ((MessageAdapterModel) rows.getAdapter().getItem(i)).getMessageDO().getType() == MessageController.TYPE_CHAT) {
                return i;
            }
        }
        return -1;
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
