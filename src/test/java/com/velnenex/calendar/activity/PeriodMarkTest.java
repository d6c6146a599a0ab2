package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.MenstrualModel;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.CalendarTextUtil;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.calendar.view.CalendarView;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;
import java.util.List;

/** The period panel of the home calendar: a marked start and end are stored, and the next cycle is predicted from them. */
@RunWith(RobolectricTestRunner.class)
public class PeriodMarkTest {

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
    public void aMarkedStartAndEndAreStoredAndTheNextCycleIsPredicted() throws Exception {
        MenstrualManager periods = CalendarController.getInstance().getCalendarManager();
        Calendar start = daysFromToday(-10);
        Calendar end = daysFromToday(-7);

        assertEquals("大姨妈开始", tapPeriodSwitch(start));
        assertTrue(AppUnderTest.idleUntil(() -> periods.getMenstrualList().size() == 1, 60000));
        assertTrue("the start day and the set duration", CalendarHelper.isSameDay(daysFromToday(-5), periods.getMenstrualList().get(0).getEndCalendar()));

        assertEquals("大姨妈结束", tapPeriodSwitch(end));
        assertTrue(AppUnderTest.idleUntil(() -> CalendarHelper.isSameDay(end, periods.getMenstrualList().get(0).getEndCalendar()), 60000));

        periods.reloadDatabase();
        MenstrualModel stored = periods.getMenstrualList().get(0);
        assertEquals(1, periods.getMenstrualList().size());
        assertTrue(CalendarHelper.isSameDay(start, stored.getStartCalendar()));
        assertTrue(CalendarHelper.isSameDay(end, stored.getEndCalendar()));

        // the next period 30 days after the start, ovulation 14 days before it, fertile days around it
        assertEquals(2, cell(daysFromToday(-8)).status);
        assertEquals(0, cell(daysFromToday(-6)).status);
        assertEquals(0, cell(daysFromToday(0)).status);
        assertEquals(1, cell(daysFromToday(1)).status);
        assertEquals(3, cell(daysFromToday(6)).status);
        assertEquals(1, cell(daysFromToday(10)).status);
        assertEquals(0, cell(daysFromToday(11)).status);
        assertEquals(2, cell(daysFromToday(20)).status);
        assertEquals(2, cell(daysFromToday(25)).status);
        assertEquals(0, cell(daysFromToday(26)).status);

        // the title of a tapped plain day between names it as the day's explanation does
        assertEquals("怀孕几率上升期", CalendarTextUtil.getInstance().getDayText(cell(daysFromToday(0)), periods.findMenstrual(daysFromToday(0))));
        assertEquals("怀孕几率下降期", CalendarTextUtil.getInstance().getDayText(cell(daysFromToday(11)), periods.findMenstrual(daysFromToday(11))));

        // months turned quickly, back and forth: each chosen month's page is built as it is chosen
        int month = DateUtils.getMonthIndex(daysFromToday(11));
        ViewPager pager = (ViewPager) app.home.findViewById(R.id.viewpagerCalendar);
        for (int turn : new int[] {4, -2, 5, -3, 6, 2, -4, 3, -1, 1, 0}) {
            pager.setCurrentItem(month + turn);
        }
        // the pages settle, the months turned to last built last; the day's page names it alike
        assertTrue(AppUnderTest.idleUntil(() -> pageOf(pager, month - 1) != null && pageOf(pager, month) != null
                && pageOf(pager, month + 1) != null, 20000));
        CalendarView page = pageOf(pager, month);
        page.selectModel(CalendarController.getInstance().findModelForDate(daysFromToday(11), page.getData().list));
        assertEquals("怀孕几率下降期", ((TextView) app.home.findViewById(R.id.calendar_day_tv)).getText().toString());
    }

    /** The page that shows month once it is built. */
    private static CalendarView pageOf(ViewPager pager, int month) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            CalendarView page = (CalendarView) pager.getChildAt(i);
            if (page.getData() != null && page.getData().position == month) {
                return page;
            }
        }
        return null;
    }
}
