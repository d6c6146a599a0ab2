package com.velnenex.calendar.activity.lifeway;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.calendar.model.SleepingRecordModel;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.Collections;

/** Analysis: the life-way screen gives the average sleep of the recorded nights. */
@RunWith(RobolectricTestRunner.class)
public class LifeWayAnalysisActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    /** Records a sleep from 23:00 on the day before for the given hours, as the add-sleep screen does. */
    static void recordSleep(int daysAgo, int hours) {
        Calendar start = daysAgo(daysAgo + 1);
        start.set(Calendar.HOUR_OF_DAY, 23);
        long end = start.getTimeInMillis() + hours * 3600_000L;
        recordDay(daysAgo(daysAgo), record -> record.setSleepingRecordModels(
                Collections.singletonList(new SleepingRecordModel(start.getTimeInMillis(), end))));
    }

    @Test
    public void theAverageSleepOfTheRecordedNightsIsShown() throws Exception {
        recordSleep(3, 8);
        recordSleep(2, 6);

        Application app = RuntimeEnvironment.getApplication();
        LifeWayAnalysisActivity.enter(app);
        LifeWayAnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        TextView sleep = (TextView) screen.findViewById(R.id.tvSleepValue);
        assertTrue(AnalysisRecords.waitFor(() -> sleep.getText().length() > 0));
        assertEquals("7小时", sleep.getText().toString());
    }
}
