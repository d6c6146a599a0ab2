package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.SynchroNewActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * GuestSignInTest's carry for a guest who started with no network (no guest id, never synced): the
 * sign-in's sync screen puts the period and mood up to the account, which keeps them after a
 * restart. Its own class, as GuestSignInTest's sign-ins outlive their test in one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestStartedOfflineSignInTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void aGuestWhoStartedOfflineCarriesThePeriodAtTheFirstSignIn() throws Exception {
        serverUnderTest.server.stop(); // no network at the first start: no guest id, no sync
        AppStartTest.firstStartWithPeriod();
        CalendarController calendar = CalendarController.getInstance();
        Calendar start = calendar.getMenstrualManager().getLatestStartCalendar();
        Calendar today = Calendar.getInstance();
        AnalysisRecords.recordDay(today, record -> record.setmMood(1));
        assertTrue("no guest id", SyncManager.getInstance(RuntimeEnvironment.getApplication()).getSyncTimestamp().isEmpty()
                && BizHelper.getInstance().getUserId() <= 0);
        serverUnderTest.server.start().pointAppHere(); // the network is back
        int user = AppUnderTest.logIn("13800000031");

        AppUnderTest.open(serverUnderTest.started(SynchroNewActivity.class));
        assertTrue("数据已恢复完成", AppUnderTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DymAlertDialog, 60000));
        assertTrue("the server keeps the period under the account", serverUnderTest.server.records(user)
                .get(CalendarHelper.formatDate(start)).getBoolean("is_menstruation_began"));
        assertEquals("and the mood", 2, serverUnderTest.server.records(user).get(CalendarHelper.formatDate(today)).getInt("feeling"));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick(); // 开始使用

        GuestSignInTest.restart();
        assertTrue("the period after a restart", CalendarHelper.isSameDate(start, calendar.getMenstrualManager().getLatestStartCalendar()));
        assertEquals("the mood after a restart", 1, calendar.getCycleManager().getRecord(today).getmMood());
    }
}
