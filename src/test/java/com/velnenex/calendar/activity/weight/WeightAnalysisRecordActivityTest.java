package com.velnenex.calendar.activity.weight;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static com.velnenex.calendar.activity.AnalysisRecords.shortDate;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

/** Analysis: the weight record screen gives each recorded weight with its BMI at the user's height. */
@RunWith(RobolectricTestRunner.class)
public class WeightAnalysisRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void eachWeightIsListedWithItsBmi() throws Exception {
        CalendarController.getInstance().getListener().setUserHeight(160); // as the weight screen's height dialog does
        recordDay(daysAgo(6), record -> record.setmWeight("55"));
        recordDay(daysAgo(1), record -> record.setmWeight("64"));

        Application app = RuntimeEnvironment.getApplication();
        WeightAnalysisRecordActivity.enter(app);
        WeightAnalysisRecordActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        View list = screen.findViewById(R.id.mydata_list_id);
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.texts(list).size() > 0));
        // 64 / 1.6² = 25.0 and 55 / 1.6² = 21.48, rounded to one decimal
        assertEquals(Arrays.asList(shortDate(daysAgo(1)), "64.0", "25.0", shortDate(daysAgo(6)), "55.0", "21.5"),
                AnalysisRecords.texts(list));
    }
}
