package com.velnenex.calendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Map;

/** The calendar sync: the day records go up to the server and come back on a device that has none. */
@RunWith(RobolectricTestRunner.class)
public class SynchroControllerTest extends SyncTestBase {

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

        becomeAFreshDevice();
        assertTrue(periods.getMenstrualList().isEmpty());
        assertTrue(syncUntil(() -> periods.getMenstrualList().size() == 1
                && "36.80".equals(records.getOrCreateRecord(daysFromToday(-1)).getmTemperature())));
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-9), periods.getMenstrualList().get(0).getStartCalendar()));
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-5), periods.getMenstrualList().get(0).getEndCalendar()));
    }
}
