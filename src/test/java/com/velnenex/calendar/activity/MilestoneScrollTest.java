package com.velnenex.calendar.activity;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MilestoneManager;
import com.velnenex.calendar.model.MilestoneModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.Calendar;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

/** Milestones: the list opens at the row of the baby's current week. */
@RunWith(RobolectricTestRunner.class)
public class MilestoneScrollTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();

    @Test
    public void theListOpensAtTheBabysWeek() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // in the afternoon, where the day's time was cleared to noon
        TimeZone.setDefault(TimeZone.getTimeZone(ZoneOffset.ofHours(14 - ZonedDateTime.now(ZoneOffset.UTC).getHour())));
        try {
            opensAtTheBabysWeek();
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    private void opensAtTheBabysWeek() throws Exception {
        Calendar birthday = AnalysisRecords.daysAgo(7); // as the date picker gives it, at midnight
        CalendarController.getInstance().getListener().saveCalendar(birthday);
        MilestoneManager milestones = new MilestoneManager(RuntimeEnvironment.getApplication());
        // 61 milestones of week 0, then the head of week 1 (the 62nd item, in row 31 of two each) and nineteen more
        for (int i = 0; i < 81; i++) {
            MilestoneModel milestone = new MilestoneModel();
            milestone.setLevel(i < 61 ? i + 1 : 100 + i - 61);
            milestone.setContent("milestone " + i);
            milestones.saveMilestone(milestone);
        }

        MilestoneActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), MilestoneActivity.class));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        ListView list = (ListView) screen.findViewById(R.id.lv_milestone);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400); // the next frame's layout of the list
        assertTrue("the row of week 1 in view", list.getFirstVisiblePosition() <= 31 && 31 <= list.getLastVisiblePosition());
    }
}
