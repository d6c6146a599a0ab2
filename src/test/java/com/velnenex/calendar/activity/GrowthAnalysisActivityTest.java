package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.GrowthManager;
import com.velnenex.calendar.model.GrowthModel;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analysis: the growth screen shows the baby's latest height, weight and head size. */
@RunWith(RobolectricTestRunner.class)
public class GrowthAnalysisActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    /** Stores a day's measures as the growth screen's save button does. */
    static void recordGrowth(int daysAgo, double height, double weight, double head) {
        GrowthManager growthManager = new GrowthManager(RuntimeEnvironment.getApplication());
        GrowthModel model = new GrowthModel();
        model.setCalendar(daysAgo(daysAgo).getTimeInMillis() / 1000);
        model.setHeight(height);
        model.setWeight(weight);
        model.setHead(head);
        model.setIs_delete(GrowthModel.UN_DELETE);
        model.setSyncStatus(GrowthModel.OPT_UNSYNC);
        growthManager.save(model);
    }

    @Test
    public void theLatestMeasuresAreShown() throws Exception {
        CalendarController.getInstance().getBabyInfoManager().saveCalendar(daysAgo(90));
        recordGrowth(30, 55, 4.5, 37);
        recordGrowth(2, 60, 6, 39.5);

        Application app = RuntimeEnvironment.getApplication();
        GrowthAnalysisActivity.enter(app, null);
        GrowthAnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        assertTrue(AnalysisRecords.waitFor(() -> screen.headText.getText().length() > 0));
        // each line is the measure's name, its latest value, then its status against the growth
        // standards (baby_standard.db; GrowthStandardTest weighs them)
        assertTrue(screen.heightText.getText().toString(), screen.heightText.getText().toString().startsWith("身高　60.0cm"));
        assertTrue(screen.weightText.getText().toString(), screen.weightText.getText().toString().startsWith("体重　6.0kg"));
        assertTrue(screen.headText.getText().toString(), screen.headText.getText().toString().startsWith("头围　39.5cm"));
    }
}
