package com.velnenex.menstrualcycle.ui.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The mode setting page: the cycle set there is kept and the calendar's prediction follows it. */
@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        server = new StandInServer().start().pointAppHere();
        UserSettings settings = UserSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setPeriodLength(28);
        settings.setPeriodDuration(5);
        // the periods are kept under the guest the app's start signs in
        assertTrue(AppUnderTest.idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 10000));
    }

    @After
    public void tearDown() {
        server.stop();
        StandInServer.releaseApp();
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    /** The status of day's cell on the month page that shows it (2 a period day). */
    private static int status(Calendar day) {
        return CalendarController.getInstance().findModelForDate(day, CalendarCacheController.getInstance()
                .getMonthCalendars(RuntimeEnvironment.getApplication(), DateUtils.getMonthIndex(day))).status;
    }

    /** The text of the view id on page. */
    private static String text(ModeSettingActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aLongerCycleSetInPeriodModeMovesTheNextPredictedPeriod() throws Exception {
        CalendarController.getInstance().getCalendarManager().addMenstrualRecord(daysFromToday(-10), daysFromToday(-6), false, true);
        assertEquals(2, status(daysFromToday(18)));
        ModeSettingActivity page = AppUnderTest.open(ModeSettingActivity.getToIntent(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mode_setting_period).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_mode_setting_pregnancy).getVisibility());
        assertEquals("28天", text(page, R.id.tv_period_circle_content));

        page.findViewById(R.id.rl_mode_period_circle).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_wv)).setCurrentItem(20);   // 15 + 20 days
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnOk).performClick();

        assertEquals("35天", text(page, R.id.tv_period_circle_content));
        assertEquals("35天", text(AppUnderTest.open(ModeSettingActivity.getToIntent(RuntimeEnvironment.getApplication())), R.id.tv_period_circle_content));
        // the next period comes 35 days after the last start, no longer 28
        assertEquals(0, status(daysFromToday(18)));
        assertEquals(2, status(daysFromToday(25)));
        assertEquals(2, status(daysFromToday(29)));
        assertEquals(0, status(daysFromToday(30)));
    }
}
