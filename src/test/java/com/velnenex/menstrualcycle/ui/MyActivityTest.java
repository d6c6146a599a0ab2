package com.velnenex.menstrualcycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ui.setting.SystemSettingActivity;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.util.AppDataSaver;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * My page: opened from the calendar's avatar, it shows and changes the period and cycle lengths
 * that the calendar counts with and the account keeps; its title bar opens the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void theAvatarOpensMyPageWithTheKeptLengths() throws Exception {
        AppDataSaver.getInstance(RuntimeEnvironment.getApplication()).setAccountIndex(6);
        AppDataSaver.getInstance(RuntimeEnvironment.getApplication()).setAccountCount(32);
        Activity home = AppUnderTest.open(HomeActivity.getHomeIntent());

        home.findViewById(R.id.iv_home_avatar).performClick();

        Activity my = openNext();
        assertEquals(MyActivity.class, my.getClass());
        assertEquals("6", ((TextView) my.findViewById(R.id.menstrual_time_tv)).getText().toString());
        assertEquals("32", ((TextView) my.findViewById(R.id.menstrual_cycle_tv)).getText().toString());

        View settings = my.findViewById(R.id.titlebar_iv_right);
        assertEquals("the settings button shows", View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertEquals(SystemSettingActivity.class, openNext().getClass());
    }

    @Test
    public void lengthsChosenOnMyPageAreTheCalendarsAndTheAccounts() throws Exception {
        int userId = AppUnderTest.signIn("13800000002");
        ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = page.get();

        my.findViewById(R.id.menstrual_cycle_ll).performClick();
        choose(35 - 15);    // the cycle picker runs from 15 days
        my.findViewById(R.id.menstrual_time_ll).performClick();
        choose(7 - 2);      // the period picker runs from 2 days

        assertEquals(35, CalendarController.getInstance().getMenstrualManager().getMenstrualCircle());
        assertEquals(7, CalendarController.getInstance().getMenstrualManager().getMenstrualDuration());
        assertEquals("35", ((TextView) my.findViewById(R.id.menstrual_cycle_tv)).getText().toString());

        // leaving the page sends the changed lengths with the profile
        page.pause().stop().destroy();
        JSONObject user = server.user(userId);
        assertTrue(AppUnderTest.idleUntil(() -> user.optInt("menstrual_cycle") == 35, 60000));
        assertEquals(7, user.optInt("duration_of_menstruation"));
    }

    private static void choose(int item) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.pop_wv)).setCurrentItem(item);
        picker.findViewById(R.id.dialog_btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private static Activity openNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return AppUnderTest.open(next);
    }
}
