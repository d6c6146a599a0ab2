package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The home's opening leaves the record of the latest period's first day in its row. */
@RunWith(RobolectricTestRunner.class)
public class PeriodStartRecordTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar();

    @Test
    public void aMoodOnThePeriodsFirstDayOutlivesTheHomeOpeningAgain() throws Exception {
        // the day kept at midnight, the start's time, as the days fetched from the server are
        Calendar start = AnalysisRecords.daysAgo(3);
        AnalysisRecords.recordPeriod(start, 5);
        AnalysisRecords.recordDay(start, day -> day.updateMoodsList(app.home, R.id.checkHappy, true));

        AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        RecordManager records = CalendarController.getInstance().getCycleManager();
        records.resetDbHelper();
        assertEquals("开心 read again from the db", 1, records.getOrCreateRecord(start).getHappy());
    }
}
