package com.velnenex.menstrualcycle.ui.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The first start's rules: lengths left unchosen are taken as 5 and 30 days once the user agrees; the period reminders then ring. */
@RunWith(RobolectricTestRunner.class)
public class IdentitySettingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void unchosenLengthsStartAsFiveAndThirtyDaysAndThePeriodReminderThenRings() throws Exception {
        Intent home = saveIdentity();
        assertEquals(5, CalendarController.getInstance().getMenstrualManager().getMenstrualDuration());
        assertEquals(30, CalendarController.getInstance().getMenstrualManager().getMenstrualCircle());
        AppUnderTest.open(home);

        // the next period starts in 30 days; the default reminder comes the day before, at 20:00
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, 29);
        ShadowAlarmManager alarms = shadowOf((AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE));
        List<String> at = new ArrayList<>();
        assertTrue(at.toString(), AppUnderTest.idleUntil(() -> {
            at.clear();
            for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
                Calendar time = Calendar.getInstance();
                time.setTimeInMillis(alarm.getTriggerAtMs());
                at.add(time.getTime().toString());
                if (time.get(Calendar.HOUR_OF_DAY) == 20 && CalendarHelper.isSameDay(day, time)) {
                    return true;
                }
            }
            return false;
        }, 60000));
    }

    /** The first start's page: the last period began today, lengths left unchosen, agreed; the screen it opens. */
    private static Intent saveIdentity() throws Exception {
        Activity identity = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), IdentitySettingActivity.class));
        identity.findViewById(R.id.rl_mode_latest_period).performClick();
        click(R.id.reminder_yes);           // the last period began today
        click(R.id.dialog_btnCancel);       // no period length chosen
        identity.findViewById(R.id.flPrivacy).performClick();

        identity.findViewById(R.id.tv_go).performClick();
        click(R.id.alert_dialog_ok);        // "经期默认5天，周期默认30天": agreed
        click(R.id.reminder_yes);           // the birthday it then asks for
        identity.findViewById(R.id.tv_go).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Clicks a button of the dialog on top, then lets the frame that closes it pass. */
    private static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
