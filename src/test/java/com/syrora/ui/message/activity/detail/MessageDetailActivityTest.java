package com.syrora.ui.message.activity.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.syrora.R;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** Rebate messages: the route /message/list/detail opens a message box listing its messages from the server. */
@RunWith(RobolectricTestRunner.class)
public class MessageDetailActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void theRouteOpensTheBoxOfItsTypeWithTheBoxsMessages() throws Exception {
        server.putMessage(7, new JSONObject().put("messageId", 1).put("title", "Rebate arrived").put("content", "2.50 credited"));
        server.putMessage(7, new JSONObject().put("messageId", 2).put("title", "Order tracked").put("content", "order 88"));
        server.putMessage(8, new JSONObject().put("messageId", 3).put("title", "Other box").put("content", "-"));

        Application app = RuntimeEnvironment.getApplication();
        QuavolixDilutions.getInstance().handleUrl("oblatia:///message/list/detail?params="
                + ParamsCodec.encode("{\"messageType\":7,\"messageTypeText\":\"Rebates\"}"));
        Activity box = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        assertEquals(MessageDetailActivity.class, box.getClass());
        assertEquals("Rebates", ((TextView) box.findViewById(R.id.tv_title)).getText().toString());

        RecyclerView list = (RecyclerView) box.findViewById(R.id.rvMessage);
        List<String> titles = new ArrayList<>();
        assertTrue("the box's messages are listed", AppUnderTest.idleUntil(() -> {
            titles.clear();
            for (int i = 0; i < list.getChildCount(); i++) {
                TextView title = list.getChildAt(i).findViewById(R.id.tvMessageRecordTitle);
                if (title != null) {
                    titles.add(title.getText().toString());
                }
            }
            return titles.size() >= 2;
        }, 10000));
        assertEquals(List.of("Rebate arrived", "Order tracked"), titles);
    }
}
