package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Analysis: a stable period start, and a cleared pain entry, on the health analysis card. A class
 * of its own, as AnalysisDelayTest: the calendar's periods stay cached in its singletons from one
 * test to the next.
 */
@RunWith(RobolectricTestRunner.class)
public class AnalysisStableStartTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void aSinglePeriodsStartReadsOnTimeNotEarlyAndAClearedPainEntryAsNotRecorded() throws Exception {
        recordPeriod(daysAgo(12), 5); // no cycle before it to be early or late against
        AnalysisRecords.recordDay(daysAgo(12), record -> { // the screen opens on a day record
            record.setmTemperature("36.5");
            record.getmDysmenorrhea().setMenalgia(0); // the record screen stores 0 when its chosen pain box is tapped again
        });

        Application app = RuntimeEnvironment.getApplication();
        AnalysisMainActivity.enter(app);
        AnalysisMainActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        TextView stable = (TextView) screen.findViewById(R.id.periodday_des_tv);
        assertTrue(AnalysisRecords.waitFor(() -> stable.getText().length() > 0));
        assertEquals("月经开始日稳定", stable.getText().toString());
        assertEquals("月经准时", ((TextView) screen.findViewById(R.id.periodday_title_tv)).getText().toString());
        assertTrue(((TextView) screen.findViewById(R.id.perioddys_title_Tv)).getText().toString().contains("未记录痛经"));
    }
}
