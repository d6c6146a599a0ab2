package com.velnenex.menstrualcycle.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.support.UserSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;

/** The period-start reminder: its alarm comes the chosen days before the next predicted start. */
@RunWith(RobolectricTestRunner.class)
public class MenstrualStartReminderActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        UserSettings settings = UserSettings.getInstance(app);
        settings.setPeriodLength(28);
        settings.setPeriodDuration(5);
        // the periods are kept under the guest the app's start signs in
        serverUnderTest.waitForGuest();
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    @Test
    public void theAlarmComesADayBeforeTheNextPredictedStart() throws Exception {
        CalendarController.getInstance().getCalendarManager().addMenstrualRecord(daysFromToday(-10), daysFromToday(-6), false, true);

        MenstrualStartReminderActivity reminder = AppUnderTest.open(new Intent(app, MenstrualStartReminderActivity.class));
        reminder.findViewById(R.id.linearTimeDelay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.linearRight).performClick();   // 提前1天, 20:00: confirmed
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(AppUnderTest.idleUntil(() -> alarmAtEight() != null, 60000));
        Calendar at = alarmAtEight();
        // the next start is 28 days after the last one, 18 days from today
        assertTrue(at.getTime().toString(), CalendarHelper.isSameDay(daysFromToday(17), at));
        assertEquals(0, at.get(Calendar.MINUTE));
    }

    /** The alarm set for 20:00, the period-start reminder's time (the period-end reminder has its own). */
    private Calendar alarmAtEight() {
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            Calendar time = Calendar.getInstance();
            time.setTimeInMillis(alarm.getTriggerAtMs());
            if (time.get(Calendar.HOUR_OF_DAY) == 20) {
                return time;
            }
        }
        return null;
    }
}
