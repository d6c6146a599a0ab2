package com.velnenex.menstrualcycle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.period.base.toast.YouthModeSettings;
import com.velnenex.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

/** Settings: the calendar's love-record switch, kept for the calendar page and sent to the account. */
@RunWith(RobolectricTestRunner.class)
public class LoveSwitchActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void switchingLoveRecordsOffHidesThemAndTellsTheAccount() throws Exception {
        int userId = AppUnderTest.signIn("13800000003");
        ActivityController<LoveSwitchActivity> page = Robolectric.buildActivity(LoveSwitchActivity.class).setup();

        page.get().findViewById(R.id.love_switchBtn).performClick();    // on, as by default: now off
        page.pause().stop();

        // the calendar's love panel, for an adult with no love records
        assertFalse(YouthModeSettings.resolveLoveDefault(RuntimeEnvironment.getApplication(), 30, false));
        // the upload's answer comes to the main thread as frames pass
        assertTrue(AppUnderTest.idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            return server.user(userId).has("love_switch");
        }, 15000));
        assertEquals(0, server.user(userId).optInt("love_switch"));
    }
}
