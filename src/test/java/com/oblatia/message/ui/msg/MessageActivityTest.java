package com.oblatia.message.ui.msg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.MessageFunctionController;
import com.oblatia.message.R;
import com.oblatia.message.db.MessageDO;
import com.oblatia.message.model.MessageAdapterModel;
import com.oblatia.message.ui.news.ReplyNewsDetailsActivity;
import com.oblatia.message.util.MsgCreateUtil;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.period.base.model.MessageType;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

/** Message centre: the screen lists the messages stored in the message database; opening one marks it read; a row of its own message is read and deleted alone; a news reply is listed and opens its news' replies. */
@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aRecreatedScreenHoldsOneMessageList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class);
        Bundle saved = new Bundle();
        Robolectric.buildActivity(MessageActivity.class, intent).setup().saveInstanceState(saved).pause().stop().destroy();
        MessageActivity again = Robolectric.buildActivity(MessageActivity.class, intent).setup(saved).get();
        assertEquals(1, again.getSupportFragmentManager().getFragments().stream()
                .filter(fragment -> fragment instanceof MessageFragment).count());
    }

    @Test
    public void listsTheStoredMessagesAndOpeningOneMarksItRead() throws Exception {
        MessageController controller = MessageController.getInstance();
        int rows = controller.getDisplayModels().size();
        int unread = controller.queryAllMessageUnreadByType(0, null);
        // two messages arrive as the push path hands them on (Base64 JSON), of two kinds
        MessageFunctionController.getInstance().insertMessage(Arrays.asList(
                message(53, "n-1", "Cycle notice", "Your period may start tomorrow"),
                message(56, "d-1", "Diary", "Your diary was saved")), false);
        assertEquals(unread + 2, controller.queryAllMessageUnreadByType(0, null));

        MessageActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.pulllistview);
        assertTrue("the list shows both", AppUnderTest.idleUntil(
                () -> list.getAdapter() != null && list.getAdapter().getCount() == rows + 2, 60000));
        int row = rowWithTitle(list, "Diary");
        assertTrue("the diary message is listed", row >= 0);

        View view = list.getAdapter().getView(row, null, list);
        list.performItemClick(view, row, list.getAdapter().getItemId(row));
        AppUnderTest.idleUntil(() -> false, 300);

        assertEquals("the opened message is read", unread + 1, controller.queryAllMessageUnreadByType(0, null));
        assertEquals(0, controller.queryMessageUnreadByType(56));
        assertNotNull("it opens the screen the message names",
                org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void aDiaryRowIsReadAndDeletedOnItsOwn() throws Exception {
        MessageController controller = MessageController.getInstance();
        int unread = controller.queryMessageUnreadByType(56);
        MessageFunctionController.getInstance().insertMessage(Arrays.asList(
                message(56, "d-mon", "Monday diary", "Your diary was saved"),
                message(56, "d-tue", "Tuesday diary", "Your diary was saved")), false);

        MessageActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.pulllistview);
        assertTrue("one row each", AppUnderTest.idleUntil(
                () -> list.getAdapter() != null && rowWithTitle(list, "Monday diary") >= 0 && rowWithTitle(list, "Tuesday diary") >= 0, 60000));
        int monday = rowWithTitle(list, "Monday diary");
        list.performItemClick(list.getAdapter().getView(monday, null, list), monday, list.getAdapter().getItemId(monday));
        AppUnderTest.idleUntil(() -> false, 300);
        assertEquals("the unopened Tuesday stays unread", unread + 1, controller.queryMessageUnreadByType(56));

        // a long press on the Tuesday row offers "删除"
        int tuesday = rowWithTitle(list, "Tuesday diary");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(tuesday, null, list), tuesday, tuesday);
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertTrue("the Tuesday row goes", AppUnderTest.idleUntil(() -> rowWithTitle(list, "Tuesday diary") < 0, 10000));
        assertTrue("the Monday row stays", rowWithTitle(list, "Monday diary") >= 0);
        assertEquals(unread, controller.queryMessageUnreadByType(56));
    }

    @Test
    public void aMessageArrivingTwiceIsStoredOnce() throws Exception {
        MessageController controller = MessageController.getInstance();
        int rows = controller.getDisplayModels().size();
        int unread = controller.queryMessageUnreadByType(57);
        String pushed = message(57, "e-1", "Diary", "Your diary could not be saved");
        MessageFunctionController.getInstance().insertMessage(Arrays.asList(pushed), false);
        MessageFunctionController.getInstance().insertMessage(Arrays.asList(pushed), false);

        assertEquals(unread + 1, controller.queryMessageUnreadByType(57));
        assertEquals(rows + 1, controller.getDisplayModels().size());
    }

    @Test
    public void aNewFollowStateIsKeptInTheStoredFollowMessages() throws Exception {
        MessageController controller = MessageController.getInstance();
        // Cleo (3003) followed the user; the user follows her back
        String pushed = new String(Base64Str.encode(new JSONObject().put("type", MessageType.DYNAMIC_FOLLOW).put("sn", "f-1")
                .put("message", new JSONObject().put("title", "Cleo followed you").put("updated_date", "2026-12-16 10:00:00")
                        .put("fans", new JSONObject().put("user_id", 3003).put("screen_name", "Cleo").put("isfollow", 0)))
                .toString().getBytes("UTF-8")), "UTF-8");
        MessageFunctionController.getInstance().insertMessage(Arrays.asList(pushed), false);
        controller.updateDynamicFollowMessageItem("3003", "1");

        MessageDO stored = controller.getMessageDBManager().getMessageBySn(controller.getUserId(), "f-1");
        assertEquals("read again, she is followed", 1,
                new MessageAdapterModel(stored).getMessageItemDynamicFollow().getMessageItemDynamicFollowFans().getIsfollow());
    }

    @Test
    public void aNewsReplyIsListedAndOpensTheNewsReplies() throws Exception {
        // a reply to the user's review of news 702 arrives by push
        MsgCreateUtil.sendMsg(new JSONObject().put("type", 72).put("leap_type", 3).put("sn", "n-702")
                .put("message", new JSONObject().put("news_id", 702).put("review_id", 802).put("title", "Bea replied")
                        .put("nickname", "Bea").put("review_content", "Agreed!").put("updated_date", "2026-12-16 10:00:00")).toString());

        MessageActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), MessageActivity.class));
        ListView list = (ListView) screen.findViewById(R.id.pulllistview);
        assertTrue("the news reply is listed", AppUnderTest.idleUntil(
                () -> list.getAdapter() != null && rowWithTitle(list, "Bea replied") >= 0, 60000));
        int row = rowWithTitle(list, "Bea replied");
        list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));

        Intent opened = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ReplyNewsDetailsActivity.class.getName(), opened.getComponent().getClassName());
    }

    private static int rowWithTitle(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View view = list.getAdapter().getView(i, null, list);
            TextView text = (TextView) view.findViewById(R.id.p6_msg_title);
            if (text != null && title.equals(text.getText().toString())) {
                return i;
            }
        }
        return -1;
    }

    private static String message(int type, String sn, String title, String content) throws Exception {
        JSONObject json = new JSONObject().put("type", type).put("sn", sn)
                .put("message", new JSONObject().put("title", title).put("content", content)
                        .put("updated_date", "2026-12-16 10:00:00").put("updates", 1));
        return new String(Base64Str.encode(json.toString().getBytes("UTF-8")), "UTF-8");
    }
}
