package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.oblatia.framework.ui.views.LinearListView;
import com.velnenex.calendar.R;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Analysis: the habit screen counts, for each habit, the recent days the user kept it. */
@RunWith(RobolectricTestRunner.class)
public class HabitAnalysisOneActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void eachHabitIsCountedOverTheRecentDays() throws Exception {
        // as the habit panel does: check the habits, then fold them into the stored habit bits
        recordDay(daysAgo(3), record -> { record.setmHabitBreakFast(true); record.setmHabitFruit(true); record.getHabit(); });
        recordDay(daysAgo(2), record -> { record.setmHabitBreakFast(true); record.setmHabitPoop(true); record.getHabit(); });
        recordDay(daysAgo(1), record -> {
            record.setmHabitBreakFast(true); record.setmHabitSport(true); record.setmHabitSanbu(true); record.setmHabitPoop(true);
            record.getHabit();
        });

        Application app = RuntimeEnvironment.getApplication();
        HabitAnalysisOneActivity.enter(app, null);
        HabitAnalysisOneActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        LinearListView list = (LinearListView) screen.findViewById(R.id.lv_habit_data_list);
        assertTrue(AnalysisRecords.waitFor(() -> list.getChildCount() > 0));
        // outside pregnancy the walk is left out and sport shown
        assertEquals(Arrays.asList("早饭", "3天", "水果", "1天", "喝水", "0天", "运动", "1天", "便便", "2天"),
                AnalysisRecords.texts(list));
    }
}
