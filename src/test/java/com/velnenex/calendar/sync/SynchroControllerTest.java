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
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Map;

/** The calendar sync: the day records go up to the server and come back on a device that has none. */
@RunWith(RobolectricTestRunner.class)
public class SynchroControllerTest {

    private StandInServer server;
    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        server = new StandInServer().start().pointAppHere();
        // the app's start signs in a guest, and its first sync fetches the guest's days
        assertTrue(AppUnderTest.idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 10000));
        AppUnderTest.open(new Intent(app, HomeActivity.class));
        assertTrue(AppUnderTest.idleUntil(() -> !SyncManager.getInstance(app).getSyncTimestamp().isEmpty(), 10000));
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

    @Test
    public void theDaysGoUpAndComeBackOnAFreshDevice() throws Exception {
        MenstrualManager periods = CalendarController.getInstance().getCalendarManager();
        RecordManager records = CalendarController.getInstance().getCycleManager();
        periods.addMenstrualRecord(daysFromToday(-9), daysFromToday(-5), true, true);
        CalendarRecordModel yesterday = records.getOrCreateRecord(daysFromToday(-1));
        yesterday.setmTemperature("36.80");
        records.updateRecord(yesterday);
        SynchroController.getInstance().syncNow();

        long user = BizHelper.getInstance().getUserId();
        String start = CalendarHelper.formatDate(daysFromToday(-9));
        String end = CalendarHelper.formatDate(daysFromToday(-5));
        String temperatureDay = CalendarHelper.formatDate(daysFromToday(-1));
        assertTrue(AppUnderTest.idleUntil(() -> server.records((int) user).keySet().containsAll(java.util.Arrays.asList(start, end, temperatureDay)), 10000));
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
        SynchroController.getInstance().syncNow();

        assertTrue(AppUnderTest.idleUntil(() -> periods.getMenstrualList().size() == 1
                && "36.80".equals(records.getOrCreateRecord(daysFromToday(-1)).getmTemperature()), 10000));
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-9), periods.getMenstrualList().get(0).getStartCalendar()));
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-5), periods.getMenstrualList().get(0).getEndCalendar()));
    }
}
