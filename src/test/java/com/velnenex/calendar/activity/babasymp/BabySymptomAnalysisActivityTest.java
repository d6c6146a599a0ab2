package com.velnenex.calendar.activity.babasymp;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.SymptomBabyModel;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** Analysis: the baby symptom screen counts each symptom over the days since the baby's birth. */
@RunWith(RobolectricTestRunner.class)
public class BabySymptomAnalysisActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    /** Records the baby symptoms whose bits are set, as the baby symptom panel does. */
    static void recordBabySymptoms(int daysAgo, int bits) {
        recordDay(daysAgo(daysAgo), record -> {
            SymptomBabyModel symptoms = new SymptomBabyModel();
            symptoms.setSympBaby(bits);
            record.setSymptomBabyModel(symptoms);
        });
    }

    @Test
    public void eachSymptomIsCountedOverTheRecordedDaysMostFirst() throws Exception {
        CalendarController.getInstance().getBabyInfoManager().saveCalendar(daysAgo(20)); // the baby's birthday
        recordBabySymptoms(30, 0b111); // before the birth: not counted
        recordBabySymptoms(3, 0b11);
        recordBabySymptoms(1, 0b1);

        Application app = RuntimeEnvironment.getApplication();
        BabySymptomAnalysisActivity.enter(app, null);
        BabySymptomAnalysisActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());
        View list = screen.findViewById(R.id.lv_symp_part);
        assertTrue(AnalysisRecords.waitFor(() -> AnalysisRecords.texts(list).size() > 0));
        List<String> counts = AnalysisRecords.texts(list);
        counts.removeIf(text -> !text.endsWith("次")); // the symptom names come from the left-out description assets
        assertEquals(Arrays.asList("2次", "1次"), counts);
    }
}
