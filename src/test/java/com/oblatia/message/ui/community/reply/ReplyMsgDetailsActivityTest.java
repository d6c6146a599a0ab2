package com.oblatia.message.ui.community.reply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.views.ReplyEditView;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.ui.community.reply.util.ReplyMsgDetailsModelTableUtil;
import com.oblatia.message.ui.msg.MessageActivity;
import com.oblatia.message.util.MsgCreateUtil;
import com.quavolix.pullrefresh.PtrRecyclerViewFrameLayout;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.LoginActivity;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Community replies: a reply message in the message centre opens its topic's replies; a reply written there is posted, and asks for sign-in first. */
@RunWith(RobolectricTestRunner.class)
public class ReplyMsgDetailsActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aReplyMessageOpensItsRepliesAndAnAnswerIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().login("13800000003", "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> MessageController.getInstance().getUserId() > 0, 60000));

        // a reply to the user's topic 501 arrives by push: the message centre's row, and the
        // reply's details (stored only)
        String topicUri = "oblatia:///circles/group/topicreply?params="
                + new String(Base64Str.encode(new JSONObject().put("topicid", 501).toString().getBytes("UTF-8")), "UTF-8");
        JSONObject ann = new JSONObject().put("id", 3003).put("screen_name", "Ann").put("avatar", "");
        MsgCreateUtil.sendMsg(new JSONObject().put("type", 41).put("leap_type", 3).put("sn", "r-1")
                .put("message", new JSONObject().put("topic_id", 501).put("title", "Ann replied").put("content", "Nice post!")
                        .put("uri", topicUri).put("updated_date", "2026-12-16 10:00:00").put("publisher", ann)).toString());
        pushReplyDetails(501, ann);

        MessageActivity centre = AppUnderTest.open(new Intent(app, MessageActivity.class));
        ListView list = (ListView) centre.findViewById(R.id.pulllistview);
        assertTrue("listed", AppUnderTest.idleUntil(() -> rowWithTitle(list, "Ann replied") >= 0, 60000));
        int row = rowWithTitle(list, "Ann replied");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(ReplyMsgDetailsActivity.class.getName(), opened.getComponent().getClassName());

        ReplyMsgDetailsActivity details = AppUnderTest.open(opened);
        RecyclerView replies = ((PtrRecyclerViewFrameLayout) details.findViewById(R.id.replymsgdetails_ptrV)).getRecyclerView();
        assertTrue("the topic's replies show", AppUnderTest.idleUntil(
                () -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1, 60000));
        RecyclerView.ViewHolder holder = replies.getAdapter().createViewHolder(replies, replies.getAdapter().getItemViewType(0));
        replies.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Nice post!", ((TextView) holder.itemView.findViewById(R.id.reply_msg_details_item_content_tv)).getText().toString());

        // the user answers that reply
        holder.itemView.findViewById(R.id.reply_msg_details_item_reply_btn).performClick();
        ReplyEditView editor = (ReplyEditView) details.findViewById(R.id.replymsgdetails_EV);
        editor.getEditText().setText("Thank you!");
        ((ViewGroup) editor.getChildAt(0)).getChildAt(2).performClick();
        assertTrue("the answer is posted", AppUnderTest.idleUntil(() -> !server.posted("/topic_reviews").isEmpty(), 60000));
        JSONObject posted = new JSONObject(server.posted("/topic_reviews").get(0));
        assertEquals(501, posted.getInt("topic_id"));
        assertEquals(9001, posted.getInt("referenced_id"));
        assertEquals("Thank you!", posted.getString("content"));
        assertTrue("the input is cleared once posted", AppUnderTest.idleUntil(() -> editor.getEditText().length() == 0, 60000));
    }

    @Test
    public void anAnswerThatCannotBePostedKeepsItsDraft() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().login("13800000005", "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> MessageController.getInstance().getUserId() > 0, 60000));
        pushReplyDetails(502, new JSONObject().put("id", 3003).put("screen_name", "Ann").put("avatar", ""));
        assertTrue("stored", AppUnderTest.idleUntil(() -> ReplyMsgDetailsModelTableUtil.getInstance().selectDatas(502).size() == 1, 60000));

        ReplyMsgDetailsActivity details = AppUnderTest.open(ReplyMsgDetailsActivity.getIntent(app, 502));
        RecyclerView replies = ((PtrRecyclerViewFrameLayout) details.findViewById(R.id.replymsgdetails_ptrV)).getRecyclerView();
        assertTrue("the topic's replies show", AppUnderTest.idleUntil(
                () -> replies.getAdapter() != null && replies.getAdapter().getItemCount() == 1, 60000));
        server.stop(); // the server cannot be reached
        ReplyEditView editor = (ReplyEditView) details.findViewById(R.id.replymsgdetails_EV);
        editor.getEditText().setText("Thank you!");
        ((ViewGroup) editor.getChildAt(0)).getChildAt(2).performClick();

        assertTrue("the sending dialog closes", AppUnderTest.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing(), 60000));
        assertEquals("the draft is kept to send again", "Thank you!", editor.getEditText().getText().toString());
    }

    @Test
    public void aReplyWithoutSignInOpensTheLoginScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserController.getInstance().logout(app);
        assertEquals("signed out", 0, MessageController.getInstance().getUserId());
        ReplyMsgDetailsActivity details = AppUnderTest.open(ReplyMsgDetailsActivity.getIntent(app, 503));
        // its (empty) list lands before the test ends, so no event is left in flight for the next test
        AppUnderTest.idleUntil(() -> ((LoadingView) details.findViewById(R.id.replymsgdetails_loadV)).getStatus() == 20200001, 60000);
        ReplyEditView editor = (ReplyEditView) details.findViewById(R.id.replymsgdetails_EV);
        editor.getEditText().setText("Thank you!");
        ((ViewGroup) editor.getChildAt(0)).getChildAt(2).performClick();

        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), opened.getComponent().getClassName());
        assertTrue("nothing is posted", server.posted("/topic_reviews").isEmpty());
    }

    private static void pushReplyDetails(int topicId, JSONObject publisher) throws Exception {
        MsgCreateUtil.sendMsg(new JSONObject().put("type", 66).put("leap_type", 3).put("sn", "r-" + topicId)
                .put("message", new JSONObject().put("type", 66).put("topic_id", topicId).put("review_id", 9001)
                        .put("parent_referenced_id", 9000).put("content", "Nice post!")
                        .put("updated_date", "2026-12-16 10:00:00").put("publisher", publisher)).toString());
    }

    private static int rowWithTitle(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) view.findViewById(R.id.p6_msg_title);
            if (text != null && title.equals(text.getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
