package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.SleepingRecordModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/** Sleep: a night added on the sleep screen is stored in the day's record and read back. */
@RunWith(RobolectricTestRunner.class)
public class AddSleepingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();

    @Test
    public void aNightAddedForADayIsStoredInItsRecord() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSleepingActivity.class);
        intent.putExtra(AddSleepingActivity.CURRENT_CALENDAR, yesterday);
        AddSleepingActivity screen = AppUnderTest.open(intent);
        // the title bar's 完成 is seen, and tapped
        assertTrue(screen.getTitleBar().getRightTextView().isShown());
        assertEquals("完成", screen.getTitleBar().getRightTextView().getText().toString());
        screen.getTitleBar().getRightTextView().performClick();
        assertTrue(screen.isFinishing());

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue("saved through SleepingRecordController's task", AppUnderTest.idleUntil(() -> {
            records.resetDbHelper();
            return records.getOrCreateRecord(yesterday).hasSleepingRecord();
        }, 60000));
        List<SleepingRecordModel> nights = records.getOrCreateRecord(yesterday).getSleepingRecordModels();
        assertEquals(1, nights.size());
        Calendar start = Calendar.getInstance();
        start.setTimeInMillis(nights.get(0).start);
        Calendar end = Calendar.getInstance();
        end.setTimeInMillis(nights.get(0).end);
        Calendar dayBefore = (Calendar) yesterday.clone();
        dayBefore.add(Calendar.DAY_OF_YEAR, -1);
        // the screen's default night: 22:00 of the day before to 08:00 of the day
        assertTrue(CalendarHelper.isSameDay(dayBefore, start));
        assertEquals(22, start.get(Calendar.HOUR_OF_DAY));
        assertTrue(CalendarHelper.isSameDay(yesterday, end));
        assertEquals(8, end.get(Calendar.HOUR_OF_DAY));
    }
}
