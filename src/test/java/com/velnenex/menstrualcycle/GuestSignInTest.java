package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.sync.SyncManager;
import com.velnenex.calendar.sync.SynchroController;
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
 * Signing in after a first start as a guest: the sync screen carries the guest's period and mood
 * to the account once; the account keeps them after a restart, and a later sign-in as the account
 * or as another account opens no sync screen and sends no blank day.
 */
@RunWith(RobolectricTestRunner.class)
public class GuestSignInTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void signingInAfterTheGuestRecordedCarriesThePeriodToTheAccount() throws Exception {
        AppStartTest.firstStartWithPeriod();
        CalendarController calendar = CalendarController.getInstance();
        Calendar start = calendar.getMenstrualManager().getLatestStartCalendar();
        Calendar today = Calendar.getInstance();
        AnalysisRecords.recordDay(today, record -> record.setmMood(1));
        String day = CalendarHelper.formatDate(start);
        // the guest's own sync has sent its days up (under the guest) and forgotten them
        SyncManager pending = SyncManager.getInstance(RuntimeEnvironment.getApplication());
        for (int tries = 0; tries < 5 && pending.getEditedCalendars() != null; tries++) {
            SynchroController.getInstance().syncNow(); // the first sync after the start only fetches
            AppUnderTest.idleUntil(() -> pending.getEditedCalendars() == null, 5000);
        }
        assertNull(pending.getEditedCalendars());
        int user = AppUnderTest.signIn("13800000029");

        Intent sync = serverUnderTest.started(SynchroNewActivity.class);
        assertNotNull("the sync screen opens", sync);
        AppUnderTest.open(sync);
        assertTrue("数据已恢复完成", AppUnderTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DymAlertDialog, 60000));
        assertTrue("the server keeps the guest's period under the account", serverUnderTest.server.records(user).containsKey(day));
        assertTrue("not a blank day", serverUnderTest.server.records(user).get(day).getBoolean("is_menstruation_began"));
        assertEquals(user, BizHelper.getInstance().getUserId());
        assertTrue("the account's calendar shows it", CalendarHelper.isSameDate(start,
                calendar.getMenstrualManager().getLatestStartCalendar()));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick(); // 开始使用

        restart();
        assertTrue("the period after a restart", CalendarHelper.isSameDate(start, calendar.getMenstrualManager().getLatestStartCalendar()));
        assertTrue("the mood after a restart", calendar.getCycleManager().hasRecord(today));

        AppUnderTest.signIn("13800000029");
        assertNull("signed in again: nothing to carry", serverUnderTest.started(SynchroNewActivity.class));
        syncOnce();
        assertTrue("no blank day", serverUnderTest.server.records(user).get(day).getBoolean("is_menstruation_began"));

        int other = AppUnderTest.signIn("13800000030");
        assertNull("another account: nothing to carry", serverUnderTest.started(SynchroNewActivity.class));
        syncOnce();
        assertNull("none of the first account's days", calendar.getMenstrualManager().getLatestStartCalendar());
        assertFalse(calendar.getCycleManager().hasRecord(today));
        assertTrue("no blank days", serverUnderTest.server.records(other).isEmpty());
    }

    /** A restart: the calendar's caches are dropped and the launcher is opened again. */
    static void restart() throws Exception {
        CalendarController calendar = CalendarController.getInstance();
        calendar.getCalendarManager().reloadDatabase();
        calendar.getModeManager().reloadDatabase();
        calendar.getCycleManager().resetDbHelper();
        AppStartTest.openNext(AppStartTest.launch());
    }

    /** Syncs now, as the sync button does, until the sync has finished. */
    private static void syncOnce() throws InterruptedException {
        SyncManager sync = SyncManager.getInstance(RuntimeEnvironment.getApplication());
        String last = sync.getSyncTimestamp();
        SynchroController.getInstance().syncNow();
        assertTrue(AppUnderTest.idleUntil(() -> !last.equals(sync.getSyncTimestamp()), 60000));
    }
}
