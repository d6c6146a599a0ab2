package com.velnenex.calendar.activity.period;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Locale;

/** Analysis: the menstrual screen's "all records" lists each cycle with its length and period days. */
@RunWith(RobolectricTestRunner.class)
public class MenstrualAnalysisRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void allRecordsListsEachCycleWithItsLengthAndPeriodDays() throws Exception {
        recordPeriod(daysAgo(70), 5);
        recordPeriod(daysAgo(42), 7); // a 28-day cycle
        recordPeriod(daysAgo(9), 4);  // a 33-day cycle, then the current one

        Application app = RuntimeEnvironment.getApplication();
        MenstrualAnalysisOneActivity.enter(app, null);
        Activity analysis = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.withText(analysis.getWindow().getDecorView(), "所有记录") != null));
        AnalysisRecords.withText(analysis.getWindow().getDecorView(), "所有记录").performClick();
        Activity records = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        View list = records.findViewById(R.id.mydata_list_id);
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.texts(list).size() > 0));
        // newest first; each cycle runs to the day before the next start, the current one to today
        assertEquals(Arrays.asList(
                span(9, 0), "周期 30天", "经期 4天",
                span(42, 10), "周期 33天", "经期 7天",
                span(70, 43), "周期 28天", "经期 5天"), AnalysisRecords.texts(list));
    }

    static String span(int fromDaysAgo, int toDaysAgo) {
        SimpleDateFormat format = new SimpleDateFormat("M.d", Locale.getDefault());
        return format.format(daysAgo(fromDaysAgo).getTime()) + "-" + format.format(daysAgo(toDaysAgo).getTime());
    }
}
