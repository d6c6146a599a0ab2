package com.velnenex.calendar.controller;

import static com.velnenex.calendar.HomeCalendar.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** The calendar listener the app's start hands to CalendarController: a day change ends a period left open for a whole cycle, and the month is drawn again. */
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

        CalendarCacheController.getInstance().clearCache();
        assertEquals("carried on to yesterday", 2, cell(daysAgo(3)).status);

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_DATE_CHANGED));

        assertTrue(AppUnderTest.idleUntil(periods::isEndSet, 60000));
        assertTrue("the month page drawn again", AppUnderTest.idleUntil(() -> cell(daysAgo(3)).status != 2, 60000));
        periods.reloadDatabase();
        assertEquals(1, periods.getMenstrualList().size());
        assertTrue(CalendarHelper.isSameDay(daysAgo(40), periods.getMenstrualList().get(0).getStartCalendar()));
        assertTrue(CalendarHelper.isSameDay(daysAgo(32), periods.getMenstrualList().get(0).getEndCalendar()));
    }

    /** The cell of day as the month page that shows it has it. */
    private CalendarModel cell(Calendar day) {
        List<CalendarModel> month = CalendarCacheController.getInstance().getMonthCalendars(app.home, DateUtils.getMonthIndex(day));
        return CalendarController.getInstance().findModelForDate(day, month);
    }
}
