package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.period.base.view.DymAlertDialog;
import com.velnenex.ui.activity.user.SynchroNewActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/**
 * A signed-in account whose period came from the server taps the day panel's 大姨妈开始 off on the
 * period's first day: the period stays gone on the phone and the server, the day's mood stays.
 * Its own class, as the sign-in outlives the test in one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class SignedInPeriodRemovalTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void aPeriodFromTheServerTappedOffStaysGoneAndItsFirstDayKeepsTheMood() throws Exception {
        HomeActivity home = (HomeActivity) AppStartTest.firstStartWithPeriod();
        CalendarController calendar = CalendarController.getInstance();
        Calendar start = calendar.getMenstrualManager().getLatestStartCalendar();
        String day = CalendarHelper.formatDate(start);
        int user = AppUnderTest.signIn("13800000032");
        AppUnderTest.open(serverUnderTest.started(SynchroNewActivity.class)); // carries the period up and fetches it back
        assertTrue("数据已恢复完成", AppUnderTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof DymAlertDialog, 60000));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick(); // 开始使用
        assertTrue(serverUnderTest.server.records(user).get(day).getBoolean("is_menstruation_began"));

        SynchroController.getInstance().stopTimer(); // from here only the syncs the test starts run, none beside a tap
        untilSynced(SynchroController.getInstance()::syncNow); // the account's sync counts the period

        HomeCalendar.openDay(home, start);
        home.findViewById(R.id.checkHappy).performClick(); // 开心
        assertTrue(AppUnderTest.idleUntil(() -> calendar.getCycleManager().getRecord(start).getHappy() == 1, 60000));
        untilSynced(home.findViewById(R.id.radiogroup_yima)::performClick); // 大姨妈开始 off
        assertTrue("the days are posted without start and end", serverUnderTest.server.records(user).values().stream()
                .noneMatch(stored -> stored.optBoolean("is_menstruation_began") || stored.optBoolean("is_menstruation_finished")));
        assertEquals("and 开心", 1, serverUnderTest.server.records(user).get(day).getJSONArray("moods").getJSONObject(0).length());
        assertTrue(calendar.getMenstrualManager().getMenstrualList().isEmpty());
        AppUnderTest.idleUntil(() -> false, 1000); // the panel shows what the sync left
        assertFalse("the switch stays off", ((SwitchNewButton) home.findViewById(R.id.radiogroup_yima)).isChecked());
        assertEquals("the mood stays", 1, calendar.getCycleManager().getRecord(start).getHappy());

        GuestSignInTest.restart();
        assertNull("gone after a restart", calendar.getMenstrualManager().getLatestStartCalendar());
        assertEquals("the mood after a restart", 1, calendar.getCycleManager().getRecord(start).getHappy());
    }

    /** Does what a person does, then runs the main thread until the app has heard the end of the sync it starts. */
    private static void untilSynced(Runnable does) throws InterruptedException {
        SyncEnd end = new SyncEnd();
        EventBus.getDefault().register(end);
        try {
            does.run();
            assertTrue("the sync ends", AppUnderTest.idleUntil(() -> Boolean.TRUE.equals(end.success), 60000));
        } finally {
            EventBus.getDefault().unregister(end);
        }
    }

    /** Hears the end of a sync. */
    public static final class SyncEnd {
        volatile Object success;

        @Subscribe(threadMode = ThreadMode.MAIN)
        public void onSyncEnd(SynchroController.SyncResultEvent event) {
            success = event.success;
        }
    }
}
