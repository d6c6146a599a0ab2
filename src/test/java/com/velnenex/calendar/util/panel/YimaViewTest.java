package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Calendar;
import java.util.List;

/** The rules of the period panel: what a tap on a day near recorded periods does to them. */
@RunWith(RobolectricTestRunner.class)
public class YimaViewTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar().cycle(30, 6);

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    /** The cell of day as the month page that shows it has it. */
    private CalendarModel cell(Calendar day) {
        List<CalendarModel> month = CalendarCacheController.getInstance().getMonthCalendars(app.home, DateUtils.getMonthIndex(day));
        return CalendarController.getInstance().findModelForDate(day, month);
    }

    /** Taps day on the month calendar, then the period switch of its panel. */
    private String tapPeriodSwitch(Calendar day) {
        app.openDay(day);
        String title = ((TextView) app.home.findViewById(R.id.tv_yima_title)).getText().toString();
        app.home.findViewById(R.id.radiogroup_yima).performClick();
        return title;
    }

    @Test
    public void aTapNearAPeriodsEndExtendsItFartherOnStartsANewOneAndBetweenTwoCloseOnesIsRefused() throws Exception {
        MenstrualManager periods = CalendarController.getInstance().getCalendarManager();
        periods.addMenstrualRecord(daysFromToday(-20), daysFromToday(-16), false, true);

        assertEquals("大姨妈结束", tapPeriodSwitch(daysFromToday(-13)));
        assertTrue(AppUnderTest.idleUntil(() -> CalendarHelper.isSameDay(daysFromToday(-13), periods.getMenstrualList().get(0).getEndCalendar()), 60000));

        assertEquals("大姨妈开始", tapPeriodSwitch(daysFromToday(-6)));
        assertTrue(AppUnderTest.idleUntil(() -> periods.getMenstrualList().size() == 2, 60000));
        MenstrualModel added = periods.getMenstrualList().get(0);
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-6), added.getStartCalendar()));
        assertTrue(CalendarHelper.isSameDay(daysFromToday(-1), added.getEndCalendar()));

        tapPeriodSwitch(daysFromToday(-9));
        AppUnderTest.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null, 3000);
        assertEquals("记录过于频繁，请修改临近经期后再标记", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        assertEquals(2, periods.getMenstrualList().size());
    }
}
