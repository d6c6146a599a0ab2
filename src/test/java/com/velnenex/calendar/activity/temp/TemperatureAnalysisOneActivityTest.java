package com.velnenex.calendar.activity.temp;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analysis: the temperature chart screen draws the recorded temperatures and reads today's one. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureAnalysisOneActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theChartHoldsTheRecordedTemperaturesAndTodaysFeverIsNamed() throws Exception {
        recordDay(daysAgo(3), record -> record.setmTemperature("36.4"));
        recordDay(daysAgo(0), record -> record.setmTemperature("38.2"));

        Application app = RuntimeEnvironment.getApplication();
        TemperatureAnalysisOneActivity.enter(app, null);
        TemperatureAnalysisOneActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> screen.chartModel != null));
        java.util.List<Float> recorded = new java.util.ArrayList<>();
        for (com.velnenex.calendar.activity.chart.PointModel point : screen.chartModel.pointList) {
            if (!point.isEmpty) {
                recorded.add(point.value);
            }
        }
        assertEquals(java.util.Arrays.asList(36.4f, 38.2f), recorded);
        TextView value = (TextView) screen.findViewById(R.id.tv_temp_value);
        assertTrue(AnalysisRecords.waitFor(() -> "今天发烧".equals(value.getText().toString())));
        assertEquals("请及时治疗", ((TextView) screen.findViewById(R.id.id_temp_tip)).getText().toString());
    }
}
