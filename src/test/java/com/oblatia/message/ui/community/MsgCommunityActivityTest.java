package com.oblatia.message.ui.community;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.message.R;
import com.oblatia.message.ui.msg.MessageActivity;
import com.oblatia.message.util.MsgCreateUtil;
import com.quavolix.pullrefresh.PtrRecyclerViewFrameLayout;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Community messages: the message centre's row of the communities lists them; a community opens its messages. */
@RunWith(RobolectricTestRunner.class)
public class MsgCommunityActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aCommunitysMessageIsListedAndOpensItsMessages() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sendCommunityMessage("g-1", "t-1");
        Intent listed = openTheCommunitiesRow(app);
        assertEquals(MsgCommunityActivity.class.getName(), listed.getComponent().getClassName());

        MsgCommunityActivity communities = AppUnderTest.open(listed);
        ListView list = (ListView) communities.findViewById(R.id.msg_community_listv);
        assertTrue("listed", AppUnderTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1, 60000));
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, list.getAdapter().getItemId(0));
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgCommunityDetailActivity.class.getName(), opened.getComponent().getClassName());

        MsgCommunityDetailActivity detail = AppUnderTest.open(opened);
        RecyclerView messages = ((PtrRecyclerViewFrameLayout) detail.findViewById(R.id.msg_community_detail_ptrV)).getRecyclerView();
        assertTrue("the community's message shows", AppUnderTest.idleUntil(
                () -> messages.getAdapter() != null && messages.getAdapter().getItemCount() == 1, 60000));
    }

    @Test
    public void aLongPressOffersTheDeleteMenuAndDeletesTheMessage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        sendCommunityMessage("g-2", "t-2");
        MsgCommunityActivity communities = AppUnderTest.open(openTheCommunitiesRow(app));
        ListView list = (ListView) communities.findViewById(R.id.msg_community_listv);
        assertTrue("listed", AppUnderTest.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0, 60000));
        int listed = list.getAdapter().getCount();

        list.getOnItemLongClickListener().onItemLongClick(list, list.getAdapter().getView(0, null, list), 0, 0);
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("the delete menu shows", menu != null && menu.isShowing());
        ((ViewGroup) menu.findViewById(com.oblatia.framework.ui.R.id.bottom_menu_container)).getChildAt(0).performClick();
        assertTrue("the message is deleted", AppUnderTest.idleUntil(() -> list.getAdapter().getCount() == listed - 1, 60000));
    }

    /** A community's message as the push brings it: the community with one topic. */
    private static void sendCommunityMessage(String sn, String topicId) throws Exception {
        MsgCreateUtil.sendMsg(new JSONObject().put("type", 44).put("leap_type", 3).put("sn", sn)
                .put("message", new JSONObject().put("title", "Circle Moms").put("content", "A new post")
                        .put("updated_date", "2026-12-16 10:00:00")
                        .put("publisher", new JSONObject().put("id", 66).put("screen_name", "Circle Moms").put("avatar", ""))
                        .put("items", new JSONArray().put(new JSONObject().put("id", topicId).put("title", "Sleep tips")
                                .put("icon", "").put("uri", "oblatia:///circles/group/topicreply")))).toString());
    }

    /** Taps the communities' row of the message centre; returns the screen it starts. */
    private static Intent openTheCommunitiesRow(Application app) throws Exception {
        MessageActivity centre = AppUnderTest.open(new Intent(app, MessageActivity.class));
        ListView rows = (ListView) centre.findViewById(R.id.pulllistview);
        assertTrue("the communities' row", AppUnderTest.idleUntil(() -> rowWithTitle(rows, "Circle Moms") >= 0, 60000));
        int row = rowWithTitle(rows, "Circle Moms");
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, rows.getAdapter().getItemId(row));
        return shadowOf(app).getNextStartedActivity();
    }

    private static int rowWithTitle(ListView list, String title) {
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            TextView text = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.p6_msg_title);
            if (text != null && title.equals(text.getText().toString())) {
                return i;
            }
        }
        return -1;
    }
}
