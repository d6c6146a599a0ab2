package com.oblatia.message.ui.msg.youma;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.util.Base64Str;
import com.oblatia.message.MessageController;
import com.oblatia.message.MessageFunctionController;
import com.oblatia.message.model.MessageAdapterModel;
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

import java.util.Arrays;

/**
 * A tap on a youma row marks that message read in the message database and opens the page its
 * link names (an appeal message, uri type 4, opens its url in the web screen).
 */
@RunWith(RobolectricTestRunner.class)
public class YoumaItemClickTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void aTappedRowIsReadAndOpensItsLink() throws Exception {
        String page = server.baseUrl() + "/appeal.html";
        MessageFunctionController.getInstance().insertMessage(Arrays.asList(
                message("ym-tip", 0, "", "2026-12-02 10:00:00"),
                message("ym-appeal", 4, page, "2026-12-01 10:00:00")), false);

        YoumaActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), YoumaActivity.class));
        ListView list = (ListView) ((ViewGroup) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        assertTrue(AppUnderTest.idleUntil(() -> list.getChildCount() == 2, 60000));
        int row = "ym-appeal".equals(((MessageAdapterModel) list.getItemAtPosition(0)).getMessageDO().getSn()) ? 0 : 1;
        list.performItemClick(list.getChildAt(row), row, list.getItemIdAtPosition(row));

        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals(page, started.getStringExtra("url"));
        long user = MessageController.getInstance().getUserId();
        assertEquals(0, MessageController.getInstance().getMessageDBManager().getMessageBySn(user, "ym-appeal").getUpdates());
        assertEquals(1, MessageController.getInstance().getMessageDBManager().getMessageBySn(user, "ym-tip").getUpdates());
    }

    private static String message(String sn, int uriType, String url, String date) throws Exception {
        JSONObject json = new JSONObject().put("type", MessageType.YOUMA).put("sn", sn)
                .put("message", new JSONObject().put("title", "Youma").put("content", sn)
                        .put("uri", "oblatia:///youma").put("uri_type", uriType).put("url", url)
                        .put("updated_date", date).put("updates", 1));
        return new String(Base64Str.encode(json.toString().getBytes("UTF-8")), "UTF-8");
    }
}
