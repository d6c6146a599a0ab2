package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analysis: the growth screen's health lines weigh the latest measures against the growth standard (baby_standard.db). */
@RunWith(RobolectricTestRunner.class)
public class GrowthStandardTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void aMeasureOutsideTheStandardBandForTheBabysAgeIsNamed() throws Exception {
        // a girl (the baby's default) measured on her 61st day: the band is 53.0-61.2 cm, 3.9-6.6 kg, 35.8-40.7 cm
        CalendarController.getInstance().getBabyInfoManager().saveCalendar(daysAgo(62));
        GrowthAnalysisActivityTest.recordGrowth(1, 52.5, 5, 41);

        Application app = RuntimeEnvironment.getApplication();
        GrowthAnalysisActivity.enter(app, null);
        GrowthAnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> "头围偏大，建议咨询医生".equals(screen.healthHeadText.getText().toString())));
        assertEquals(View.VISIBLE, screen.healthHeadText.getVisibility());
        assertEquals("身高偏矮，注意营养和睡眠", screen.healthHeightText.getText().toString());
        assertEquals(View.VISIBLE, screen.healthHeightText.getVisibility());
        assertEquals(View.GONE, screen.healthWeightText.getVisibility());
    }
}
