package com.oblatia.message.ui.msg.tool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;
import com.oblatia.message.R;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Message tool settings: the screen lists the tools with the user's notify setting from the
 * server; switching one off (or all of them) is sent, kept, and shown again on the next visit.
 */
@RunWith(RobolectricTestRunner.class)
public class MsgToolSettingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aToolSwitchedOffIsKeptAndShownOff() throws Exception {
        server.putTool(12, new JSONObject().put("name", "Feeding").put("icon", "").put("orderby", 2));
        server.putTool(15, new JSONObject().put("name", "Weight").put("icon", "").put("orderby", 1));

        MsgToolSettingActivity screen = openSettings();
        ListView list = (ListView) screen.findViewById(R.id.lvNotify);
        assertTrue("the tools are listed", AppUnderTest.idleUntil(() -> list.getAdapter().getCount() == 2, 60000));
        // in the server's order
        assertEquals("Weight", ((MsgTool) list.getAdapter().getItem(0)).name);
        View feeding = list.getAdapter().getView(1, null, list);
        assertEquals("Feeding", ((TextView) feeding.findViewById(R.id.tvNotifyTool)).getText().toString());
        SwitchNewButton feedingSwitch = feeding.findViewById(R.id.btnSwitch);
        assertTrue(feedingSwitch.isChecked());

        feedingSwitch.performClick();
        assertTrue("sent", AppUnderTest.idleUntil(() -> Integer.valueOf(0).equals(server.toolNotify(12)), 60000));
        assertTrue(AppUnderTest.idleUntil(() -> !MsgToolController.getInstance().getToolReceiveState(12), 5000));
        assertTrue(MsgToolController.getInstance().getToolReceiveState(15));

        // the switch of all tools: on closes them all
        SwitchNewButton all = (SwitchNewButton) screen.findViewById(R.id.btnSwitchAll);
        assertFalse(all.isChecked());
        all.performClick();
        assertTrue("sent", AppUnderTest.idleUntil(() -> Integer.valueOf(3).equals(server.toolNotify(0)), 60000));
        assertTrue(AppUnderTest.idleUntil(() -> MsgToolController.getInstance().isToolMsgNotificationClosed(), 5000));

        // the next visit shows both as kept
        screen.finish();
        MsgToolSettingActivity again = openSettings();
        ListView list2 = (ListView) again.findViewById(R.id.lvNotify);
        assertTrue(AppUnderTest.idleUntil(() -> list2.getAdapter().getCount() == 2, 60000));
        SwitchNewButton shown = list2.getAdapter().getView(1, null, list2).findViewById(R.id.btnSwitch);
        assertFalse("Feeding shows off", shown.isChecked());
        assertTrue("all closed shows on", ((SwitchNewButton) again.findViewById(R.id.btnSwitchAll)).isChecked());
    }

    private MsgToolSettingActivity openSettings() throws Exception {
        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///tool/message/setting"));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MsgToolSettingActivity.class.getName(), started.getComponent().getClassName());
        return AppUnderTest.open(started);
    }
}
