package com.velnenex.menstrualcycle.ui.reminder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/** Reminders: the list, a reminder's setting saved, its alarm scheduled, the alarm firing a notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    private Application app;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void aPillReminderMadeFromTheListIsStoredListedAndScheduledDaily() throws Exception {
        ReminderActivity list = AppUnderTest.open(new Intent(app, ReminderActivity.class));
        list.findViewById(R.id.reminder_add).performClick();
        CAlarmActivity edit = AppUnderTest.open(shadowOf(app).getNextStartedActivity());

        ((EditText) edit.findViewById(R.id.calarm_et_title)).setText("吃避孕药了");
        edit.findViewById(R.id.calarm_rl_time_start).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.pop_wv_hour)).setCurrentItem(21);
        ((WheelView) picker.findViewById(R.id.pop_wv_minute)).setCurrentItem(30);
        picker.findViewById(R.id.reminder_yes).performClick();
        passTime();
        TextView time = (TextView) edit.findViewById(R.id.calarm_tv_time_start);
        assertEquals("21:30", time.getText().toString());

        edit.findViewById(R.id.calarm_rl_repeat).performClick();
        WeekSelectActivity week = AppUnderTest.open(shadowOf(edit).getNextStartedActivity());
        ListView days = (ListView) week.findViewById(R.id.reminder_week_list);
        shadowOf(days).populateItems();
        for (int i = 0; i < days.getChildCount(); i++) {
            days.getChildAt(i).findViewById(R.id.linearContainer).performClick();
        }
        week.finish();
        assertEquals(app.getString(R.string.everyday), ((TextView) edit.findViewById(R.id.calarm_tv_repeat)).getText().toString());

        edit.findViewById(R.id.calarm_tv_finish).performClick();

        // stored for the user, every day at 21:30
        ReminderDataManager store = ReminderDataManager.getInstance();
        List<ReminderModel> stored = store.filterByType(store.queryReminders(app, ReminderType.TYPE_WEEKLY), ReminderType.TYPE_WEEKLY);
        assertEquals(1, stored.size());
        ReminderModel pill = stored.get(0);
        assertEquals("吃避孕药了", pill.content);
        assertEquals("21:30", pill.timeOfDay);
        assertEquals("1:1:1:1:1:1:1", pill.repeatRule);
        assertTrue(pill.enabled);

        // one alarm, repeating daily, at the next 21:30:01 from now
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        assertEquals(1, alarms.getScheduledAlarms().size());
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertEquals(ReminderServiceController.ONE_DAY_MILLIS, alarm.getIntervalMs());
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(alarm.getTriggerAtMs());
        assertEquals(21, at.get(Calendar.HOUR_OF_DAY));
        assertEquals(30, at.get(Calendar.MINUTE));
        assertEquals(1, at.get(Calendar.SECOND));
        long wait = alarm.getTriggerAtMs() - System.currentTimeMillis();
        assertTrue("next 21:30 is ahead, within a day: " + wait, wait > 0 && wait <= ReminderServiceController.ONE_DAY_MILLIS);

        // the list, opened again, shows it
        ReminderActivity again = AppUnderTest.open(new Intent(app, ReminderActivity.class));
        passTime();
        ListView rows = (ListView) again.findViewById(R.id.reminder_list);
        List<String> shown = new java.util.ArrayList<>();
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            ReminderItem item = (ReminderItem) rows.getAdapter().getItem(i);
            shown.add(item.content + " " + item.timeText + " " + item.isOpen);
        }
        assertTrue(shown.toString(), shown.contains("吃避孕药了 每天  21:30 true"));
    }

    /** A moment passes, as between the user's taps: the frame that lifts the view's layout barrier comes. */
    static void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
