package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Analysis: a late period's delay on the health analysis card. A class of its own: the calendar's
 * periods stay cached in its singletons from one test to the next, and each class runs in its own JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisDelayTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void aLatePeriodsDelayCountsFromTheLatestStart() throws Exception {
        recordPeriod(daysAgo(100), 5);
        recordPeriod(daysAgo(60), 5);
        AnalysisRecords.recordDay(daysAgo(60), record -> record.setmTemperature("36.5")); // the screen opens on a day record
        int cycle = CalendarController.getInstance().getCalendarManager().getMenstrualCycleLength();

        Application app = RuntimeEnvironment.getApplication();
        AnalysisMainActivity.enter(app);
        AnalysisMainActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        TextView delay = (TextView) screen.findViewById(R.id.perioddur_title_tv);
        assertTrue(AnalysisRecords.waitFor(() -> delay.getText().toString().startsWith("已延迟")));
        assertEquals("已延迟" + (60 - cycle) + "天", delay.getText().toString());
    }
}
