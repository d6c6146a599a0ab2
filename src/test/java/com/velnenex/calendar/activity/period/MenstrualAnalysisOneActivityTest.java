package com.velnenex.calendar.activity.period;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.AnalysisRecords;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analysis: the menstrual cycle screen rates the newest cycle against the ones before it. */
@RunWith(RobolectricTestRunner.class)
public class MenstrualAnalysisOneActivityTest {

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
    }

    @Test
    public void theNewestPeriodIsShownLateByItsDaysBeyondTheCycleLength() throws Exception {
        recordPeriod(daysAgo(100), 5);
        recordPeriod(daysAgo(72), 5);
        recordPeriod(daysAgo(44), 5);
        recordPeriod(daysAgo(7), 5); // 37 days after the last start, with the app's cycle length of 30

        Application app = RuntimeEnvironment.getApplication();
        MenstrualAnalysisOneActivity.enter(app, null);
        Activity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.period_analy_contentView).getVisibility() == View.VISIBLE));
        assertEquals("推迟 7天", text(screen, R.id.period_analy_yima_start_tv));
        assertEquals("5天", text(screen, R.id.period_analy_yima_time_tv));
        assertEquals("--", text(screen, R.id.period_analy_yima_flow_tv)); // no flow recorded
        // more than 6 days late is advised, with the period's own (normal) length
        assertTrue(text(screen, R.id.period_analy_content_tv).startsWith("本次月经推迟了7天，经期持续5天。"));
    }

    @Test
    public void aClearedPainEntryInThePeriodShowsNoPainRecorded() throws Exception {
        recordPeriod(daysAgo(37), 5);
        recordPeriod(daysAgo(7), 5);
        AnalysisRecords.recordDay(daysAgo(6), day -> {
            day.setmMenstrual(1);
            day.getmDysmenorrhea().setMenalgia(0); // the record screen stores 0 when its chosen pain box is tapped again
        });

        Application app = RuntimeEnvironment.getApplication();
        MenstrualAnalysisOneActivity.enter(app, null);
        Activity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> screen.findViewById(R.id.period_analy_contentView).getVisibility() == View.VISIBLE));
        assertEquals("--", text(screen, R.id.period_analy_yima_tong_tv));
    }

    static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }
}
