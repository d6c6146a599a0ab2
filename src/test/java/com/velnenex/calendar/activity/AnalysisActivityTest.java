package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.mananger.analysis.HabitAnalysisManager;
import com.velnenex.calendar.model.HabitModel;
import com.velnenex.calendar.view.AnalysisHabitView;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/** Analysis: the statistics screen opens on its cycle tab and counts the periods the user recorded. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theCycleTabCountsTheStoredPeriodsTheAbnormalCyclesAndTheLongPeriods() throws Exception {
        recordPeriod(daysAgo(100), 5);
        recordPeriod(daysAgo(72), 10); // a 28-day cycle with a 10-day period
        recordPeriod(daysAgo(30), 5);  // a 42-day cycle
        recordPeriod(daysAgo(2), 5);   // a 28-day cycle, then the current one

        Application app = RuntimeEnvironment.getApplication();
        AnalysisActivity.enter(app, false); // as the home screen's "statistics" does
        AnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertEquals("周期", ((TextView) screen.findViewById(R.id.tab_analysis_cycle)).getText().toString());
        assertEquals("情绪", ((TextView) screen.findViewById(R.id.tab_analysis_mood)).getText().toString());
        assertEquals("习惯", ((TextView) screen.findViewById(R.id.tab_analysis_habit)).getText().toString());
        assertTrue(screen.findViewById(R.id.tab_analysis_cycle).isSelected());
        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.analysis_total_period_txt) != null));
        assertEquals("4", text(screen, R.id.analysis_total_period_txt));
        assertEquals("1", text(screen, R.id.analysis_lenght_anomaly_txt));
        assertEquals("1", text(screen, R.id.analysis_days_anomaly_txt));
    }

    @Test
    public void withoutRecordsTheMoodAndHabitTabsLabelTheirSampleFigures() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalysisActivity.enter(app, false);
        AnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.analysis_mood_example_tv) != null));
        screen.findViewById(R.id.tab_analysis_mood).performClick();
        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.analysis_mood_example_tv).isShown()));
        assertEquals("以上为示例，记录心情后显示你的心情分析", text(screen, R.id.analysis_mood_example_tv));
        assertTrue("the mood chart is laid out", AnalysisRecords.waitFor(() -> screen.findViewById(R.id.analysis_moods_view).getHeight() > 0
                && screen.findViewById(R.id.analysis_moods_view).getWidth() > 0));
        assertTrue("the example days are not all 一般", new HashSet<>(moodCells(screen.findViewById(R.id.analysis_moods_view))).size() > 1);
        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.analysis_habit_example_tv) != null));
        screen.findViewById(R.id.tab_analysis_habit).performClick();
        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.analysis_habit_example_tv).isShown()));
        assertEquals("以上为示例，记录习惯后显示你的习惯分析", text(screen, R.id.analysis_habit_example_tv));
        assertFalse("the range chooser waits for its button", screen.findViewById(R.id.analysis_habit_choose_view).isShown());
    }

    @Test
    public void theMoodChartColoursTheDaysWhoseMoodsWereRecorded() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        recordDay(daysAgo(5), day -> day.updateMoodsList(app, R.id.checkHappy, true));
        recordDay(daysAgo(3), day -> day.updateMoodsList(app, R.id.checkNormal, true));
        recordDay(daysAgo(1), day -> day.updateMoodsList(app, R.id.checkCry, true));
        AnalysisActivity.enter(app, false);
        AnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.analysis_moods_view) != null));
        screen.findViewById(R.id.tab_analysis_mood).performClick();
        View chart = screen.findViewById(R.id.analysis_moods_view);
        assertTrue(AnalysisRecords.waitFor(() -> chart.isShown() && chart.getWidth() > 0));

        // the cells the chart paints in a mood's colour, newest first: 哭哭, 一般, 开心
        assertEquals(Arrays.asList(Color.parseColor("#E6F7FF"), Color.parseColor("#91D5FF"), Color.parseColor("#40A9FF")), moodCells(chart));
    }

    @Test
    public void aHabitRowGivenTheNextHabitIsDrawnAgain() throws Exception {
        AnalysisHabitView chart = new AnalysisHabitView(RuntimeEnvironment.getApplication());
        HabitModel breakfast = new HabitModel();
        breakfast.name = HabitAnalysisManager.HABIT_NAMES[0];
        breakfast.count = 100;
        chart.setHabitModel(breakfast, HabitAnalysisManager.TYPE_YEAR);
        chart.measure(0, 0);
        chart.layout(0, 0, chart.getMeasuredWidth(), chart.getMeasuredHeight());
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)));

        // the list binds another habit to the row, in the same range and so at the same size
        HabitModel water = new HabitModel();
        water.name = HabitAnalysisManager.HABIT_NAMES[2];
        water.count = 10;
        chart.setHabitModel(water, HabitAnalysisManager.TYPE_YEAR);
        assertTrue("the row is drawn again with the new habit", chart.isDirty());
    }

    /** The colours of the cells the chart paints in a mood's colour, in drawing order. */
    static List<Integer> moodCells(View chart) {
        List<Integer> moodCells = new ArrayList<>();
        chart.draw(new Canvas(Bitmap.createBitmap(chart.getWidth(), chart.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawRoundRect(RectF cell, float rx, float ry, Paint paint) {
                if (paint.getStyle() == Paint.Style.FILL && paint.getColor() != Color.parseColor("#F5F5F5")) {
                    moodCells.add(paint.getColor());
                }
            }
        });
        return moodCells;
    }

    static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
