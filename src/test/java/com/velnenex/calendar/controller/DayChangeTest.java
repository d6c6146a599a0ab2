package com.velnenex.calendar.controller;

import static com.velnenex.calendar.HomeCalendar.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The calendar listener the app's start hands to CalendarController: a day change ends a period left open for a whole cycle. */
@RunWith(RobolectricTestRunner.class)
public class DayChangeTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar().cycle(30, 6);

    @Test
    public void onADayChangeAPeriodStartedACycleAgoAndNeverEndedEndsOnItsLastFlowDay() throws Exception {
        MenstrualManager periods = CalendarController.getInstance().getCalendarManager();
        // a start marked 40 days ago and never ended: each day since has carried it on to that day
        periods.addMenstrualRecord(daysAgo(40), daysAgo(1), false, true);
        periods.setEndSet(false);
        RecordManager records = CalendarController.getInstance().getCycleManager();
        CalendarRecordModel flow = records.getOrCreateRecord(daysAgo(32));
        flow.setmMenstrual(1);
        records.updateRecord(flow);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));

        assertTrue(AppUnderTest.idleUntil(periods::isEndSet, 60000));
        periods.reloadDatabase();
        assertEquals(1, periods.getMenstrualList().size());
        assertTrue(CalendarHelper.isSameDay(daysAgo(40), periods.getMenstrualList().get(0).getStartCalendar()));
        assertTrue(CalendarHelper.isSameDay(daysAgo(32), periods.getMenstrualList().get(0).getEndCalendar()));
    }
}
