package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordDay;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.velnenex.calendar.adapter.SymptomAdapter;
import com.velnenex.calendar.model.SymptomAnalysisModel;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Analysis: the symptom record screen counts the mother's symptoms (body and pain together) up to today and over the last six months, and lists the days. */
@RunWith(RobolectricTestRunner.class)
public class SymptomsAnalysisRecordActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    /** Records the body symptom 0 and, when asked, the period pain 0, as the symptom panel does. */
    static void recordSymptoms(int daysAgo, boolean pain) {
        recordDay(daysAgo(daysAgo), record -> {
            record.getmSymptom().symptomArray[0] = true;
            record.getmSymptom().tongjingArray[0] = pain;
        });
    }

    @Test
    public void theSymptomsAreCountedUpToTodayAndOverSixMonths() throws Exception {
        recordSymptoms(200, false); // more than six months ago
        recordSymptoms(3, true);
        recordSymptoms(1, false);

        Application app = RuntimeEnvironment.getApplication();
        SymptomsAnalysisRecordActivity.enter(app, SymptomsAnalysisRecordActivity.SYMTOMSTATUS_MOTHER);
        SymptomsAnalysisRecordActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> screen.pagerAdapter != null));
        assertEquals(3, screen.viewPager.getAdapter().getCount());
        assertEquals(Arrays.asList(3, 1), counts(screen.symptomAdapter));
        assertEquals(Arrays.asList(2, 1), counts(screen.allSymptomAdapter));
        assertEquals(3, screen.timeAdapter.getCount());
    }

    private static List<Integer> counts(SymptomAdapter adapter) {
        List<Integer> counts = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            counts.add(((SymptomAnalysisModel) adapter.getItem(i)).mCount);
        }
        return counts;
    }
}
