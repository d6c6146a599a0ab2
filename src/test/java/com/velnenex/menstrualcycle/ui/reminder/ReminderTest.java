package com.velnenex.menstrualcycle.ui.reminder;

import static com.velnenex.calendar.activity.AnalysisRecords.daysAgo;
import static com.velnenex.calendar.activity.AnalysisRecords.recordPeriod;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.menstrualcycle.ui.MyActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/** Reminders: the list, a reminder's setting saved, its alarm scheduled, the alarm firing a notification. */
@RunWith(RobolectricTestRunner.class)
public class ReminderTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPillReminderMadeFromTheListIsStoredListedAndScheduledDaily() throws Exception {
        CAlarmActivity edit = newReminder(openReminders(), "吃避孕药了", 21, 30);
        TextView time = (TextView) edit.findViewById(R.id.calarm_tv_time_start);
        assertEquals("21:30", time.getText().toString());

        repeatOn(edit, 0, 1, 2, 3, 4, 5, 6);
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

    @Test
    public void aReminderOnMondayAndWednesdayRingsOnBothDaysAndItsRowShowsItsTitle() throws Exception {
        CAlarmActivity edit = newReminder(openReminders(), "吃叶酸片啦", 7, 45);
        repeatOn(edit, 0, 2);   // 每周一, 每周三
        edit.findViewById(R.id.calarm_tv_finish).performClick();

        List<Integer> days = new ArrayList<>();
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
            assertEquals(ReminderServiceController.ONE_WEEK_MILLIS, alarm.getIntervalMs());
            Calendar at = Calendar.getInstance();
            at.setTimeInMillis(alarm.getTriggerAtMs());
            assertEquals(7 * 60 + 45, at.get(Calendar.HOUR_OF_DAY) * 60 + at.get(Calendar.MINUTE));
            days.add(at.get(Calendar.DAY_OF_WEEK));
        }
        Collections.sort(days);
        assertEquals(Arrays.asList(Calendar.MONDAY, Calendar.WEDNESDAY), days);

        assertNotNull("a row titled 吃叶酸片啦", row(openReminders(), "吃叶酸片啦"));
    }

    @Test
    public void aOneOffReminderLaterTodayIsListedForToday() throws Exception {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.MINUTE, 5);
        CAlarmActivity edit = newReminder(openReminders(), "睡前喝牛奶", later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        edit.findViewById(R.id.calarm_tv_finish).performClick();

        View row = row(openReminders(), "睡前喝牛奶");
        String day = String.format(Locale.US, "%02d-%d  %02d:%02d", later.get(Calendar.MONTH) + 1, later.get(Calendar.DAY_OF_MONTH),
                later.get(Calendar.HOUR_OF_DAY), later.get(Calendar.MINUTE));
        assertEquals(day, ((TextView) row.findViewById(R.id.reminder_item_time)).getText().toString());
    }

    @Test
    public void thePeriodEndReminderCountsFromTheNewestPeriod() throws Exception {
        serverUnderTest.waitForGuest();   // the periods are kept under the guest the app's start signs in
        recordPeriod(daysAgo(100), 5);   // counted from here, the next start is already past and would be taken as today
        recordPeriod(daysAgo(10), 5);
        MenstrualManager periods = CalendarController.getInstance().getMenstrualManager();
        // the next period starts a cycle after the newest start and ends its duration later, at 09:00
        Calendar end = daysAgo(10);
        end.add(Calendar.DAY_OF_YEAR, periods.getCycleLength() + periods.getPeriodDuration() - 1);

        View row = row(openReminders(), "经期结束提醒");
        assertEquals(new SimpleDateFormat("M月d日", Locale.CHINA).format(end.getTime()) + " 09:00",
                ((TextView) row.findViewById(R.id.reminder_item_time)).getText().toString());
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        end.set(Calendar.HOUR_OF_DAY, 9);
        end.set(Calendar.SECOND, 1);
        assertTrue(AppUnderTest.idleUntil(() -> alarms.getScheduledAlarms().stream().anyMatch(a -> a.getTriggerAtMs() == end.getTimeInMillis()), 60000));
    }

    @Test
    public void aReminderDeletedFromItsPageClosesThePage() throws Exception {
        newReminder(openReminders(), "吃叶酸片啦", 7, 45).findViewById(R.id.calarm_tv_finish).performClick();
        row(openReminders(), "吃叶酸片啦").performClick();
        CAlarmActivity edit = AppUnderTest.open(serverUnderTest.started(CAlarmActivity.class));
        edit.findViewById(R.id.titlebar_iv_right).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();
        assertTrue("a page left open would store the reminder again on back", edit.isFinishing());
    }

    @Test
    public void aOneOffReminderPastOnAMonthsLastDayIsListedForTheNextMonthsFirst() throws Exception {
        serverUnderTest.waitForGuest();
        ReminderModel milk = new ReminderModel();
        milk.initByType(ReminderType.TYPE_WEEKLY);   // no repeat: one-off
        milk.enabled = true;
        milk.content = "睡前喝牛奶";
        milk.timeOfDay = "09:00";
        milk.alarmTime = new java.util.GregorianCalendar(2025, Calendar.JANUARY, 31, 8, 0);   // made on 31 January at 08:00
        ReminderDataManager.getInstance().insertReminder(app, milk, true, com.velnenex.ui.activity.user.controller.UserController.getInstance().getUserIdentity(app));

        View row = row(openReminders(), "睡前喝牛奶");
        assertEquals("02-1  09:00", ((TextView) row.findViewById(R.id.reminder_item_time)).getText().toString());
    }

    /** The reminder list, as a person opens it: the calendar's avatar, then 提醒设置 on the My page. */
    private ReminderActivity openReminders() throws Exception {
        AppUnderTest.open(HomeActivity.getHomeIntent()).findViewById(R.id.iv_home_avatar).performClick();
        AppUnderTest.open(serverUnderTest.started(MyActivity.class)).findViewById(R.id.my_rmd_ll).performClick();
        ReminderActivity list = AppUnderTest.open(serverUnderTest.started(ReminderActivity.class));
        passTime();
        return list;
    }

    /** A new reminder from the list's add button, titled and timed; its repeat is still none. */
    private CAlarmActivity newReminder(ReminderActivity list, String title, int hour, int minute) throws Exception {
        list.findViewById(R.id.reminder_add).performClick();
        CAlarmActivity edit = AppUnderTest.open(serverUnderTest.started(CAlarmActivity.class));
        ((EditText) edit.findViewById(R.id.calarm_et_title)).setText(title);
        edit.findViewById(R.id.calarm_rl_time_start).performClick();
        android.app.Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.pop_wv_hour)).setCurrentItem(hour);
        ((WheelView) picker.findViewById(R.id.pop_wv_minute)).setCurrentItem(minute);
        picker.findViewById(R.id.reminder_yes).performClick();
        passTime();
        return edit;
    }

    /** Ticks the weekdays (0 is 每周一) on the repeat page. */
    private static void repeatOn(CAlarmActivity edit, int... weekdays) throws Exception {
        edit.findViewById(R.id.calarm_rl_repeat).performClick();
        WeekSelectActivity week = AppUnderTest.open(shadowOf(edit).getNextStartedActivity());
        ListView days = (ListView) week.findViewById(R.id.reminder_week_list);
        shadowOf(days).populateItems();
        for (int day : weekdays) {
            days.getChildAt(day).findViewById(R.id.linearContainer).performClick();
        }
        week.finish();
    }

    /** The list's row whose name reads so, or null. */
    private static View row(ReminderActivity list, String name) {
        ListView rows = (ListView) list.findViewById(R.id.reminder_list);
        shadowOf(rows).populateItems();
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (name.equals(((TextView) rows.getChildAt(i).findViewById(R.id.reminder_item_name)).getText().toString())) {
                return rows.getChildAt(i);
            }
        }
        return null;
    }

    /** A moment passes, as between the user's taps: the frame that lifts the view's layout barrier comes. */
    static void passTime() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }
}
