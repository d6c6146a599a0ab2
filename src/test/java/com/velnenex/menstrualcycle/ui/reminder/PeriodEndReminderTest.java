package com.velnenex.menstrualcycle.ui.reminder;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

import java.util.Calendar;

/** The period-end reminder whose current period's end is past: it rings at the end of the next one, at its own time. */
@RunWith(RobolectricTestRunner.class)
public class PeriodEndReminderTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void theNextPeriodsEndReminderKeepsItsTimeOfDay() throws Exception {
        serverUnderTest.waitForGuest();
        recordPeriod(daysAgo(10), 5);
        MenstrualManager periods = CalendarController.getInstance().getMenstrualManager();
        periods.setEndSet(false);   // its end not marked, as after a start is marked: this period's end is past
        Calendar end = daysAgo(10);
        end.add(Calendar.DAY_OF_YEAR, periods.getCycleLength() + periods.getPeriodDuration() - 1);
        end.set(Calendar.HOUR_OF_DAY, 9);   // 09:00, the reminder's time
        end.set(Calendar.SECOND, 1);

        AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), ReminderActivity.class));
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        assertTrue(AppUnderTest.idleUntil(() -> alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == end.getTimeInMillis()), 60000));
    }
}
