package com.velnenex.calendar.activity.temp;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static com.velnenex.calendar.activity.AnalysisRecords.shortDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Analysis: the temperature record screen lists the temperatures the user recorded, newest first. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureAnalysisRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theRecordedTemperaturesAreListedNewestFirst() throws Exception {
        recordDay(daysAgo(5), record -> record.setmTemperature("36.4"));
        recordDay(daysAgo(2), record -> record.setmTemperature("36.9"));

        Application app = RuntimeEnvironment.getApplication();
        TemperatureAnalysisRecordActivity.enter(app);
        TemperatureAnalysisRecordActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        LinearListView list = (LinearListView) screen.findViewById(R.id.mydata_list_id);
        assertTrue(AnalysisRecords.waitFor(() -> list.getChildCount() > 0));
        assertEquals(Arrays.asList(shortDate(daysAgo(2)), "36.90", shortDate(daysAgo(5)), "36.40"),
                AnalysisRecords.texts(list));
    }
}
