package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.widget.ListView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Analysis: the all-habits screen lists each day's kept habits. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisAllHabitActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void eachDaysHabitsAreListed() throws Exception {
        recordDay(daysAgo(4), record -> { record.setmHabitBreakFast(true); record.setmHabitDrink(true); record.getHabit(); });
        recordDay(daysAgo(1), record -> { record.setmHabitPoop(true); record.getHabit(); });

        Application app = RuntimeEnvironment.getApplication();
        AnalysisAllHabitActivity.enter(app);
        AnalysisAllHabitActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        ListView list = (ListView) screen.findViewById(R.id.all_habit_lv);
        assertTrue(AnalysisRecords.waitFor(() -> list.getChildCount() > 2));
        List<String> rows = AnalysisRecords.texts(list);
        rows.removeIf(text -> text.endsWith("年")); // the year heading over each year's first row
        assertEquals(Arrays.asList(monthDay(daysAgo(1)), "便便", monthDay(daysAgo(4)), "早饭、喝水"), rows);
    }

    @Test
    public void theYearPickedOnTheYearTabListsThatYearsHabits() throws Exception {
        Calendar pickedYear = daysAgo(0);
        pickedYear.add(Calendar.YEAR, -2); // far enough back that no other day recorded here falls in it
        recordDay(pickedYear, record -> { record.setmHabitPoop(true); record.getHabit(); });

        Application app = RuntimeEnvironment.getApplication();
        AnalysisAllHabitActivity.enter(app);
        AnalysisAllHabitActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        ListView list = (ListView) screen.findViewById(R.id.all_habit_lv);
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.texts(list).contains(pickedYear.get(Calendar.YEAR) + "年")));

        list.findViewById(R.id.habit_record_time_tv).performClick();
        list.findViewById(R.id.habit_choose_year_tx).performClick();
        WheelView years = (WheelView) list.findViewById(R.id.habit_choose_year_wv);
        years.setCurrentItem(years.getCurrentItem() - 2); // two years back on the wheel
        list.findViewById(R.id.habit_choose_sure_tx).performClick();

        List<String> expected = Arrays.asList(String.valueOf(pickedYear.get(Calendar.YEAR)), monthDay(pickedYear), "便便");
        AnalysisRecords.waitFor(() -> AnalysisRecords.texts(list).equals(expected));
        assertEquals(expected, AnalysisRecords.texts(list));
    }

    static String monthDay(Calendar day) {
        return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(day.getTime());
    }
}
