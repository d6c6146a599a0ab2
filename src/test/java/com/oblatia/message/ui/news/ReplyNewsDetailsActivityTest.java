package com.oblatia.message.ui.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.ui.views.ReplyEditView;
import com.oblatia.message.MessageController;
import com.oblatia.message.R;
import com.oblatia.message.db.ReplyNewsTableUtil;
import com.oblatia.message.util.MsgCreateUtil;
import com.quavolix.pullrefresh.PtrRecyclerViewFrameLayout;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** News replies: a pushed reply to the user's news review is notified; its click opens the news' replies, where an answer is posted. */
@RunWith(RobolectricTestRunner.class)
public class ReplyNewsDetailsActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aPushedNewsReplyShowsAndAnAnswerIsPosted() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LoginManager.getInstance().login("13800000004", "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> MessageController.getInstance().getUserId() > 0, 60000));

        // Bea replies to the user's review 801 of news 701: stored and notified
        MsgCreateUtil.sendMsg(new JSONObject().put("type", 72).put("leap_type", 1).put("sn", "n-1")
                .put("message", new JSONObject().put("news_id", 701).put("push_content", "Bea replied to your review").put("review_id", 801).put("nickname", "Bea")
                        .put("nick_uid", "4004").put("review_content", "Agreed!").put("reference_content", "My review")
                        .put("updated_date", "2026-12-16 10:00:00").put("publisher", new JSONObject().put("avatar", ""))).toString());

        assertTrue("stored", AppUnderTest.idleUntil(() -> ReplyNewsTableUtil.getInstance().selectDatas(701).size() == 1, 60000));

        NotificationManager notifications = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        assertTrue("notified", AppUnderTest.idleUntil(() -> !shadowOf(notifications).getAllNotifications().isEmpty(), 60000));

        // the user taps the notification: in this app it opens the news' replies itself
        Intent opened = shadowOf(shadowOf(notifications).getAllNotifications().get(0).contentIntent).getSavedIntent();
        assertEquals(ReplyNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
        ReplyNewsDetailsActivity screen = AppUnderTest.open(opened);
        RecyclerView replies = ((PtrRecyclerViewFrameLayout) screen.findViewById(R.id.replymsgdetails_ptrV)).getRecyclerView();
        assertTrue("the reply shows", AppUnderTest.idleUntil(
                () -> replies.getAdapter() != null && replies.getAdapter().getItemCount() > 0, 60000));
        assertEquals(1, replies.getAdapter().getItemCount());
        RecyclerView.ViewHolder holder = replies.getAdapter().createViewHolder(replies, replies.getAdapter().getItemViewType(0));
        replies.getAdapter().bindViewHolder(holder, 0);
        assertEquals("Bea", ((TextView) holder.itemView.findViewById(R.id.reply_news_details_item_name_tv)).getText().toString());

        holder.itemView.findViewById(R.id.reply_news_details_item_reply_btn).performClick();
        ReplyEditView editor = (ReplyEditView) screen.findViewById(R.id.replymsgdetails_EV);
        editor.getEditText().setText("Thanks, Bea");
        ((ViewGroup) editor.getChildAt(0)).getChildAt(2).performClick();
        assertTrue("the answer is posted", AppUnderTest.idleUntil(() -> !server.posted("/news_reviews").isEmpty(), 60000));
        JSONObject posted = new JSONObject(server.posted("/news_reviews").get(0));
        assertEquals(701, posted.getInt("news_id"));
        assertEquals(801, posted.getInt("review_id"));
        assertEquals("Thanks, Bea", posted.getString("content"));
        assertTrue("the input is cleared once posted", AppUnderTest.idleUntil(() -> editor.getEditText().length() == 0, 60000));
    }
}
