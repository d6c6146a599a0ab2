package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.temp.TemperatureAnalysisRecordActivity;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analysis: with nothing of their kind recorded, the analysis screens say so instead of a result. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisEmptyStatesTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theHabitScreenWithoutHabitsOffersToRecordThem() throws Exception {
        recordDay(daysAgo(2), record -> record.setmTemperature("36.5")); // a record, but no habit in it

        HabitAnalysisOneActivity.enter(app, null);
        Activity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.withText(screen.getWindow().getDecorView(), "还没有习惯记录") != null));
        assertNotNull(AnalysisRecords.withText(screen.getWindow().getDecorView(), "去记录"));
        assertEquals(View.GONE, screen.findViewById(R.id.lv_habit_data_list).getVisibility());
    }

    @Test
    public void theTemperatureRecordsWithoutTemperaturesShowTheEmptyTip() throws Exception {
        TemperatureAnalysisRecordActivity.enter(app);
        Activity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.withText(screen.getWindow().getDecorView(), "还没有体温记录") != null));
        assertEquals(View.GONE, screen.findViewById(R.id.mydata_list_id).getVisibility());
    }
}
