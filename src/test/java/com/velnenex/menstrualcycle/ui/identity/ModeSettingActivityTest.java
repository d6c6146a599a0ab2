package com.velnenex.menstrualcycle.ui.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.db.PregnancyDb;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.PregnancyModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.data.CycleSettingsStore;
import com.velnenex.menstrualcycle.protocol.CalendarRouterMainStub;
import com.velnenex.menstrualcycle.support.UserSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.Calendar;
import java.util.List;

/**
 * The mode setting page: the cycle set there is kept and the calendar's prediction follows it; a
 * pregnancy opened with its due date is kept, shown on the calendar and on the page, and the due
 * date changed there moves it.
 */
@RunWith(RobolectricTestRunner.class)
public class ModeSettingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Before
    public void setUp() throws Exception {
        UserSettings settings = UserSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setPeriodLength(28);
        settings.setPeriodDuration(5);
        // the periods are kept under the guest the app's start signs in
        serverUnderTest.waitForGuest();
        // the managers outlive a test: each test's guest gets its own files, as after a sign-in
        CalendarController.getInstance().switchAccount();
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    /** The cell of day on the month page that shows it. */
    private static CalendarModel cell(Calendar day) {
        return CalendarController.getInstance().findModelForDate(day, CalendarCacheController.getInstance()
                .getMonthCalendars(RuntimeEnvironment.getApplication(), DateUtils.getMonthIndex(day)));
    }

    /** The status of day's cell on the month page that shows it (2 a period day). */
    private static int status(Calendar day) {
        return CalendarController.getInstance().findModelForDate(day, CalendarCacheController.getInstance()
                .getMonthCalendars(RuntimeEnvironment.getApplication(), DateUtils.getMonthIndex(day))).status;
    }

    /** The text of the view id on page. */
    private static String text(ModeSettingActivity page, int id) {
        return ((TextView) page.findViewById(id)).getText().toString();
    }

    @Test
    public void aLongerCycleSetInPeriodModeMovesTheNextPredictedPeriod() throws Exception {
        CalendarController.getInstance().getCalendarManager().addMenstrualRecord(daysFromToday(-10), daysFromToday(-6), false, true);
        assertEquals(2, status(daysFromToday(18)));
        ModeSettingActivity page = AppUnderTest.open(ModeSettingActivity.getToIntent(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mode_setting_period).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.ll_mode_setting_pregnancy).getVisibility());
        assertEquals("28天", text(page, R.id.tv_period_circle_content));

        page.findViewById(R.id.rl_mode_period_circle).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_wv)).setCurrentItem(20);   // 15 + 20 days
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_btnOk).performClick();

        assertEquals("35天", text(page, R.id.tv_period_circle_content));
        assertEquals("35天", text(AppUnderTest.open(ModeSettingActivity.getToIntent(RuntimeEnvironment.getApplication())), R.id.tv_period_circle_content));
        // the next period comes 35 days after the last start, no longer 28
        assertEquals(0, status(daysFromToday(18)));
        assertEquals(2, status(daysFromToday(25)));
        assertEquals(2, status(daysFromToday(29)));
        assertEquals(0, status(daysFromToday(30)));
    }

    @Test
    public void aPregnancyOpenedWithItsDueDateIsKeptShownAndMovedWithTheDueDate() throws Exception {
        Calendar due = daysFromToday(100);
        while (due.get(Calendar.DAY_OF_MONTH) < 2 || due.get(Calendar.DAY_OF_MONTH) > 27) {
            due.add(Calendar.DAY_OF_YEAR, 1);
        }
        Calendar start = (Calendar) due.clone();
        start.add(Calendar.DAY_OF_YEAR, -280);
        // as the first start's page does for the pregnant mode
        CalendarRouterMainStub router = ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class);
        router.setIdentifyModelValue(router.getIdentifyModelValue_PREGNANCY_BABY());
        router.openPregnancy(start, due);

        List<PregnancyModel> stored = new PregnancyDb(RuntimeEnvironment.getApplication()).loadPregnancies();
        assertEquals(1, stored.size());
        assertTrue(CalendarHelper.isSameDay(start, stored.get(0).getCalendarStart()));
        assertTrue(CalendarHelper.isSameDay(due, stored.get(0).getCalendarYuchan()));
        // the calendar marks its start and due day, and the trimester of each day between
        assertEquals(0, cell(start).pregnancy);
        assertEquals(0x65, cell(daysFromToday(-100)).pregnancyStatus);
        assertEquals(0x66, cell(daysFromToday(0)).pregnancyStatus);
        assertEquals(0x67, cell(daysFromToday(20)).pregnancyStatus);
        assertEquals(2, cell(due).pregnancy);

        ModeSettingActivity page = AppUnderTest.open(ModeSettingActivity.getToIntent(RuntimeEnvironment.getApplication()));
        assertEquals(View.VISIBLE, page.findViewById(R.id.ll_mode_setting_pregnancy).getVisibility());
        assertEquals(ModeSettingActivity.DAY.format(due.getTime()), text(page, R.id.tv_mode_yuchan_content));

        // the due date one day earlier, on the date wheels of the page
        page.findViewById(R.id.ll_mode_setting_pregnancy).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(com.velnenex.calendar.R.id.pop_wv_minute)).setCurrentItem(due.get(Calendar.DAY_OF_MONTH) - 2);
        ShadowDialog.getLatestDialog().findViewById(com.velnenex.calendar.R.id.reminder_yes).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));   // the next frame, when the dismissal hands the date over
        Calendar earlier = (Calendar) due.clone();
        earlier.add(Calendar.DAY_OF_YEAR, -1);

        assertEquals(ModeSettingActivity.DAY.format(earlier.getTime()), text(page, R.id.tv_mode_yuchan_content));
        stored = new PregnancyDb(RuntimeEnvironment.getApplication()).loadPregnancies();
        assertEquals(1, stored.size());
        assertTrue(CalendarHelper.isSameDay(start, stored.get(0).getCalendarStart()));
        assertTrue(CalendarHelper.isSameDay(earlier, stored.get(0).getCalendarYuchan()));
        assertEquals(2, cell(earlier).pregnancy);
        assertEquals(-1, cell(due).pregnancy);
    }

    @Test
    public void aBabyGenderNeverChosenIsShownAsTheGirlItIsSavedAs() throws Exception {
        CalendarRouterMainStub router = ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class);
        router.setIdentifyModelValue(router.getIdentifyModelValue_MOTHIER());
        ActivityController<ModeSettingActivity> page = Robolectric.buildActivity(ModeSettingActivity.class,
                ModeSettingActivity.getToIntent(RuntimeEnvironment.getApplication())).setup();
        assertEquals("小公主", text(page.get(), R.id.tv_mode_baby_gender_content));
        page.pause();     // leaving the page saves the gender
        assertEquals(2, CycleSettingsStore.getInstance(RuntimeEnvironment.getApplication()).getBabyGender());
    }
}
