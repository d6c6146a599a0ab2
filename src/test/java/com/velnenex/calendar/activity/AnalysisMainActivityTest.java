package com.velnenex.calendar.activity;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.AnalysisController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Analysis: the health analysis screen posts the user's menstrual score and shows how the server ranks it. */
@RunWith(RobolectricTestRunner.class)
public class AnalysisMainActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void theScoreCardShowsTheServersRanking() throws Exception {
        AppUnderTest.signIn("13800000000");
        recordPeriod(daysAgo(40), 5);
        recordPeriod(daysAgo(12), 5);
        AnalysisRecords.recordDay(daysAgo(12), record -> record.setmTemperature("36.5"));
        for (int day : new int[]{20, 8, 3}) { // a headache before the latest period and two in it
            AnalysisRecords.recordDay(daysAgo(day), record -> record.getmSymptom().symptomArray[0] = true);
        }
        int score = AnalysisController.getInstance().getCycleManager().getScore();

        Application app = RuntimeEnvironment.getApplication();
        AnalysisMainActivity.enter(app);
        AnalysisMainActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        assertTrue(AnalysisRecords.waitFor(() -> screen.hintCard1 != null)); // the cards come with the screen's content
        TextView hint = screen.hintCard1.hintText; // the period card's hint line
        assertTrue(AnalysisRecords.waitFor(() -> hint.getText().length() > 0));
        assertEquals("超过了0%的用户", hint.getText().toString());
        assertEquals(1, server.posted("/analysis_rank").size());
        JSONObject figures = new JSONObject(server.posted("/analysis_rank").get(0));
        assertEquals(score, figures.getInt("1"));
        assertEquals(2, figures.getInt("5")); // the symptoms since the latest period's start
        assertEquals(screen.temperatureCard.continuousDays, figures.getInt("3")); // the temperature card's days, not its reading
        assertTrue(((TextView) screen.findViewById(R.id.tv_habit_head_title)).getText().toString().startsWith("月经："));
        assertEquals("2", ((TextView) screen.findViewById(R.id.tv_symp_score)).getText().toString());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.analysis_main_content).getVisibility());
    }

    @Test
    public void withoutRecordsOnlyTheCalendarHintShowsAndNothingIsAsked() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AnalysisMainActivity.enter(app);
        AnalysisMainActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        View toCalendar = screen.findViewById(R.id.tv_analysis_to_calendar);
        assertTrue(AnalysisRecords.waitFor(() -> toCalendar.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, screen.findViewById(R.id.analysis_main_content).getVisibility());
        assertTrue(server.posted("/analysis_rank").isEmpty());
    }

    @Test
    public void theWeightCardShowsHeightAndTheBmiOfTheLatestWeight() throws Exception {
        CalendarController.getInstance().getListener().setUserHeight(160); // as the weight screen's height dialog does
        AnalysisRecords.recordDay(daysAgo(6), record -> record.setmWeight("55"));
        AnalysisRecords.recordDay(daysAgo(1), record -> record.setmWeight("64"));

        Application app = RuntimeEnvironment.getApplication();
        AnalysisMainActivity.enter(app);
        AnalysisMainActivity screen = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        TextView bmi = (TextView) screen.findViewById(R.id.tv_weight_bmi);
        assertTrue(AnalysisRecords.waitFor(() -> bmi.getText().length() > 0));
        assertEquals("25.0", bmi.getText().toString()); // 64 / 1.6²
        assertEquals(screen.getResources().getColor(R.color.orange_bar_color), bmi.getCurrentTextColor());
        assertEquals("身高 160.0厘米", ((TextView) screen.findViewById(R.id.tv_weight_height)).getText().toString());
        assertEquals(AnalysisRecords.shortDate(daysAgo(1)), ((TextView) screen.findViewById(R.id.tv_weight_record_day)).getText().toString());
    }
}
