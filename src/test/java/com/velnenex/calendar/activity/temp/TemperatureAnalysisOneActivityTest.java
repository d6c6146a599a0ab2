package com.velnenex.calendar.activity.temp;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.support.UserSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;

/** Analysis: the temperature chart screen draws the recorded temperatures, reads today's one and names the cycle phase and ovulation day. */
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

    @Test
    public void tenDaysAfterAPeriodStartedTheScreenShowsTheFollicularPhaseAndTheOvulationDayFourDaysAhead() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSettings.getInstance(app).setPeriodLength(28);
        UserSettings.getInstance(app).setPeriodDuration(5);
        recordPeriod(daysAgo(10), 5);

        TemperatureAnalysisOneActivity.enter(app, null);
        TemperatureAnalysisOneActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        // the next start is predicted 28 days after the last one (18 days ahead), ovulation 14 days before it
        String ovulationDay = new SimpleDateFormat("M月d日").format(daysAgo(-4).getTime());
        TextView date = (TextView) screen.findViewById(R.id.id_tv_now_action_time);
        assertTrue(AnalysisRecords.waitFor(() -> date.getText().length() > 0));
        assertEquals(ovulationDay, date.getText().toString());
        assertEquals("排卵日", ((TextView) screen.findViewById(R.id.id_tv_action)).getText().toString());
        assertEquals("卵泡期", ((TextView) screen.findViewById(R.id.id_tv_now_in)).getText().toString());
    }
}
