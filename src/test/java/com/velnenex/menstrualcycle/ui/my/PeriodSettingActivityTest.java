package com.velnenex.menstrualcycle.ui.my;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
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

/** The period settings page (route /period/setting): lengths chosen there are the calendar's and the account's. */
@RunWith(RobolectricTestRunner.class)
public class PeriodSettingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void lengthsChosenOnThePeriodSettingsPageAreKeptAndSent() throws Exception {
        int userId = AppUnderTest.signIn("13800000022");
        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///period/setting"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<PeriodSettingActivity> page = Robolectric.buildActivity(PeriodSettingActivity.class, next).setup();
        PeriodSettingActivity settings = page.get();

        settings.findViewById(R.id.menstrual_time_ll).performClick();
        choose(6 - 2);      // the period picker runs from 2 days
        settings.findViewById(R.id.menstrual_cycle_ll).performClick();
        choose(33 - 15);    // the cycle picker runs from 15 days

        assertEquals("6天", ((TextView) settings.findViewById(R.id.menstrual_time_tv)).getText().toString());
        assertEquals("33天", ((TextView) settings.findViewById(R.id.menstrual_cycle_tv)).getText().toString());
        assertEquals(6, CalendarController.getInstance().getMenstrualManager().getMenstrualDuration());
        assertEquals(33, CalendarController.getInstance().getMenstrualManager().getMenstrualCircle());

        // leaving the page sends the changed lengths with the profile
        page.pause().stop().destroy();
        JSONObject user = server.user(userId);
        assertTrue(AppUnderTest.idleUntil(() -> user.optInt("menstrual_cycle") == 33, 60000));
        assertEquals(6, user.optInt("duration_of_menstruation"));
    }

    private static void choose(int item) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.pop_wv)).setCurrentItem(item);
        picker.findViewById(R.id.dialog_btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
