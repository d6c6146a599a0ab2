package com.oblatia.message.ui.msg.youma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageFunctionController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.period.base.model.MessageType;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/**
 * Wukong exposure: each row of the youma message list that comes on screen is reported once as a
 * "/whmd-bg" statistics event (its event name, the message it shows, its position), and the full
 * batch reaches the statistics server.
 */
@RunWith(RobolectricTestRunner.class)
public class YoumaExposureTest {

    private static final int MESSAGES = 20;
    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void eachRowShownIsReportedOnce() throws Exception {
        List<String> pushed = new ArrayList<>();
        Set<String> expected = new TreeSet<>();
        for (int i = 0; i < MESSAGES; i++) {
            pushed.add(message("ym-" + i, "Tip " + i, String.format("2026-12-%02d 10:00:00", i + 1)));
            expected.add("msg_system_list_ym-" + i);
        }
        MessageFunctionController.getInstance().insertMessage(pushed, false);

        YoumaActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), YoumaActivity.class));
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(AppUnderTest.idleUntil(() -> list.getChildCount() > 0, 60000));
        // the user scrolls down to the oldest message and back up to the newest
        for (int row = 0; row < MESSAGES; row++) {
            int shown = row;
            list.setSelection(shown);
            assertTrue(AppUnderTest.idleUntil(() -> list.getLastVisiblePosition() >= shown, 60000));
        }
        list.setSelection(0);

        assertTrue(AppUnderTest.idleUntil(() -> server.posted("/whmd-bg").size() >= MESSAGES, 60000));
        Set<String> reported = new TreeSet<>();
        for (String post : server.posted("/whmd-bg")) {
            JSONObject event = new JSONObject(post);
            reported.add(event.getString("viewPath"));
            assertEquals("Tip " + event.getString("viewPath").substring("msg_system_list_ym-".length()),
                    event.getJSONObject("detailInfo").getString("text"));
        }
        assertEquals("each row once", MESSAGES, server.posted("/whmd-bg").size());
        assertEquals(expected, reported);
    }

    private static String message(String sn, String content, String date) throws Exception {
        JSONObject json = new JSONObject().put("type", MessageType.YOUMA).put("sn", sn)
                .put("message", new JSONObject().put("title", "Youma").put("content", content)
                        .put("updated_date", date).put("updates", 1));
        return new String(Base64Str.encode(json.toString().getBytes("UTF-8")), "UTF-8");
    }
}
