package com.syrora.ui.message.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.syrora.R;
import com.syrora.RebateUser;
import com.syrora.ui.message.activity.detail.MessageDetailActivity;
import com.syrora.ui.search.activity.SearchActivity;
import com.talvotix.common.ProtocolConstants;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/**
 * Rebate messages: the module's link /message/list (given to a rebate screen back from sign-in,
 * TurnChain) opens the list of message boxes through Dilutions, filled from the server; a box
 * opens its messages.
 */
@RunWith(RobolectricTestRunner.class)
public class MainMessageActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        RebateUser.signIn("5001");
    }

    @Test
    public void theMessageListLinkListsTheBoxesAndABoxOpensItsMessages() throws Exception {
        server.nameMessageBox(7, "Rebates");
        server.putMessage(7, new JSONObject().put("messageId", 1).put("title", "Rebate arrived"));
        server.nameMessageBox(8, "Orders");
        server.putMessage(8, new JSONObject().put("messageId", 2).put("title", "Order tracked"));
        server.putMessage(8, new JSONObject().put("messageId", 3).put("title", "Order shipped"));

        Activity screen = AppUnderTest.open(new Intent(app, SearchActivity.class));
        shadowOf(screen).callOnActivityResult(331, Activity.RESULT_OK, new Intent().putExtra("if_login", true)
                .putExtra("cgfData", ProtocolConstants.FH_SCHEME + ProtocolConstants.MESSAGE_LIST + "?title=Messages"));
        Activity list = AppUnderTest.open(serverUnderTest.started(MainMessageActivity.class));
        assertEquals("Messages", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView boxes = (RecyclerView) list.findViewById(R.id.rvMainMessage);
        List<String> shown = new ArrayList<>();
        assertTrue("the boxes are listed", AppUnderTest.idleUntil(() -> {
            shown.clear();
            for (int i = 0; i < boxes.getChildCount(); i++) {
                View row = boxes.getChildAt(i);
                TextView name = row.findViewById(R.id.tvMessageGroupName);
                if (name != null) {
                    shown.add(name.getText() + ": " + ((TextView) row.findViewById(R.id.tvMessageGroupLast)).getText()
                            + " (" + ((TextView) row.findViewById(R.id.tvMessageGroupUnread)).getText() + ")");
                }
            }
            return shown.size() >= 2;
        }, 60000));
        assertEquals(List.of("Rebates: Rebate arrived (1)", "Orders: Order shipped (2)"), shown);

        boxes.getChildAt(1).performClick();
        Intent box = serverUnderTest.started(MessageDetailActivity.class);
        assertEquals(8, box.getIntExtra(MessageDetailActivity.MESSAGE_TYPE, 0));
        assertEquals("Orders", box.getStringExtra(MessageDetailActivity.MESSAGE_TYPE_TEXT));
    }
}
