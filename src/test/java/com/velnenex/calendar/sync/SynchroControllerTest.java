package com.velnenex.calendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

/** The calendar sync: the day records go up to the server and come back on a device that has none. */
@RunWith(RobolectricTestRunner.class)
public class SynchroControllerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Context app = RuntimeEnvironment.getApplication();
    private final AtomicInteger finishedSyncs = new AtomicInteger();

    @Subscribe
    public void onSyncFinished(SynchroController.SyncResultEvent event) {
        finishedSyncs.incrementAndGet();
    }

    @Before
    public void setUp() throws Exception {
        EventBus.getDefault().register(this);
        // the app's start signs in a guest, and its first sync fetches the guest's days
        serverUnderTest.waitForGuest();
        AppUnderTest.open(new Intent(app, HomeActivity.class));
        assertTrue(AppUnderTest.idleUntil(() -> finishedSyncs.get() > 0, 60000));
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Syncs now, as the sync button does, until done (a first sync after a reset only fetches). */
    private boolean syncUntil(BooleanSupplier done) throws InterruptedException {
        for (int tries = 0; tries < 3 && !done.getAsBoolean(); tries++) {
            int synced = finishedSyncs.get();
            SynchroController.getInstance().syncNow();
            AppUnderTest.idleUntil(() -> finishedSyncs.get() > synced || done.getAsBoolean(), 60000);
        }
        synchronized (SynchroController.getInstance()) {
            // the sync that got there has finished (its whole run holds the controller)
            return done.getAsBoolean();
        }
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    @Test
    public void theDaysGoUpAndComeBackOnAFreshDevice() throws Exception {
        MenstrualManager periods = CalendarController.getInstance().getCalendarManager();
        RecordManager records = CalendarController.getInstance().getCycleManager();
        periods.addMenstrualRecord(daysFromToday(-9), daysFromToday(-5), false, true);
        CalendarRecordModel yesterday = records.getOrCreateRecord(daysFromToday(-1));
        yesterday.setmTemperature("36.80");
        records.updateRecord(yesterday);
        long user = BizHelper.getInstance().getUserId();
        String start = CalendarHelper.formatDate(daysFromToday(-9));
        String end = CalendarHelper.formatDate(daysFromToday(-5));
        String temperatureDay = CalendarHelper.formatDate(daysFromToday(-1));
        assertTrue(syncUntil(() -> server.records((int) user).keySet().containsAll(Arrays.asList(start, end, temperatureDay))));
        Map<String, JSONObject> days = server.records((int) user);
        assertTrue(days.get(start).getBoolean("is_menstruation_began"));
        assertTrue(days.get(end).getBoolean("is_menstruation_finished"));
        assertEquals(36.8, days.get(temperatureDay).getDouble("temperature"), 0.001);

        // another device of the same user: no local databases, no sync state
        for (String name : app.databaseList()) {
            if (name.startsWith("record") || name.startsWith("period")) {
                app.deleteDatabase(name);
            }
        }
        CalendarController.getInstance().switchAccount();
        assertTrue(periods.getMenstrualList().isEmpty());
        assertTrue(syncUntil(() -> periods.getMenstrualList().size() == 1
                && "36.80".equals(records.getOrCreateRecord(daysFromToday(-1)).getmTemperature())));
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-9), periods.getMenstrualList().get(0).getStartCalendar()));
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-5), periods.getMenstrualList().get(0).getEndCalendar()));
    }
}
