package com.velnenex.calendar.activity.temp;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.calendar.activity.chart.LineModel;
import com.velnenex.calendar.activity.chart.PointModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

/** Analysis: the temperature screen's landscape button opens the landscape chart of the recorded temperatures. */
@RunWith(RobolectricTestRunner.class)
public class TemperatureAnalysisLandscapeActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    /** Opens the temperature screen, waits for its chart and presses its landscape button. */
    private static TemperatureAnalysisLandscapeActivity openLandscape() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        TemperatureAnalysisOneActivity.enter(app, null);
        TemperatureAnalysisOneActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        assertTrue(AnalysisRecords.waitFor(() -> screen.chartModel != null));

        screen.findViewById(R.id.btn_to_land).performClick();
        Intent landscape = shadowOf(app).getNextStartedActivity();
        assertEquals(TemperatureAnalysisLandscapeActivity.class.getName(), landscape.getComponent().getClassName());
        return AppUnderTest.open(landscape);
    }

    @Test
    public void theLandscapeChartGetsTheRecordedTemperatures() throws Exception {
        recordDay(daysAgo(5), record -> record.setmTemperature("36.3"));
        recordDay(daysAgo(1), record -> record.setmTemperature("36.9"));

        TemperatureAnalysisLandscapeActivity landscape = openLandscape();

        assertEquals("体温分析", landscape.getTitleBar().getTitle());
        LineModel line = (LineModel) landscape.getIntent().getSerializableExtra("dataModel");
        assertEquals(Arrays.asList(36.3f), recordedOn(line, daysAgo(5)));
        assertEquals(Arrays.asList(36.9f), recordedOn(line, daysAgo(1)));
    }

    /** The recorded values the line holds for the day. */
    private static List<Float> recordedOn(LineModel line, Calendar day) {
        List<Float> values = new ArrayList<>();
        for (PointModel point : line.pointList) {
            if (!point.isEmpty && CalendarHelper.isSameDay(point.date, day)) {
                values.add(point.value);
            }
        }
        return values;
    }

    @Test
    public void duringAPregnancyTheLandscapeChartShowsThePregnancyLegend() throws Exception {
        Calendar due = daysAgo(-100);
        Calendar start = daysAgo(180);
        CalendarRouterMainStub router = ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class);
        router.setIdentifyModelValue(router.getIdentifyModelValue_PREGNANCY_BABY());
        router.openPregnancy(start, due);
        recordDay(daysAgo(2), record -> record.setmTemperature("36.8"));

        TemperatureAnalysisLandscapeActivity landscape = openLandscape();

        assertEquals(View.VISIBLE, landscape.findViewById(R.id.ll_chartview_bottom_yun).getVisibility());
        assertEquals(View.GONE, landscape.findViewById(R.id.ll_chartview_bottom_period).getVisibility());
        assertEquals(View.GONE, landscape.findViewById(R.id.ll_chartview_bottom_unknown).getVisibility());
    }
}
