package com.velnenex.calendar.util;

import static org.junit.Assert.assertEquals;

import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.MenstrualManager;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.support.UserSettings;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;

/** The cycle prediction the month calendar shows for the stored periods and the cycle settings. */
@RunWith(RobolectricTestRunner.class)
public class CalendarHelperTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();
    private MenstrualManager periods;

    @Before
    public void setUp() throws Exception {
        UserSettings settings = UserSettings.getInstance(RuntimeEnvironment.getApplication());
        settings.setPeriodLength(28);
        settings.setPeriodDuration(5);
        // the managers are shared by the tests of this class: each starts from the signed-in guest's own (empty) files
        CalendarController.getInstance().switchAccount();
        periods = CalendarController.getInstance().getCalendarManager();
    }

    private static Calendar day(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(year, month - 1, day);
        return calendar;
    }

    private static Calendar daysFromToday(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, days);
        return day;
    }

    /** The status of day's cell on the month page that shows it. */
    private static int status(Calendar day) {
        return CalendarController.getInstance().findModelForDate(day, CalendarCacheController.getInstance()
                .getMonthCalendars(RuntimeEnvironment.getApplication(), DateUtils.getMonthIndex(day))).status;
    }

    @Test
    public void pastFertileDaysCountBackFromTheNextRecordedStartAlsoInTheYearBefore() {
        periods.addMenstrualRecord(day(2025, 12, 1), day(2025, 12, 5), false, true);
        periods.addMenstrualRecord(day(2026, 1, 5), day(2026, 1, 9), false, true);

        assertEquals(2, status(day(2025, 12, 3)));
        assertEquals(0, status(day(2025, 12, 16)));
        assertEquals(1, status(day(2025, 12, 17)));
        assertEquals(3, status(day(2025, 12, 22)));
        assertEquals(1, status(day(2025, 12, 26)));
        assertEquals(0, status(day(2025, 12, 27)));
        assertEquals(2, status(day(2026, 1, 9)));
    }

    @Test
    public void anOverduePeriodIsPredictedFromToday() {
        periods.addMenstrualRecord(daysFromToday(-40), daysFromToday(-36), false, true);

        assertEquals(0, status(daysFromToday(-1)));
        assertEquals(2, status(daysFromToday(0)));
        assertEquals(2, status(daysFromToday(4)));
        assertEquals(0, status(daysFromToday(5)));
        assertEquals(1, status(daysFromToday(9)));
        assertEquals(3, status(daysFromToday(14)));
        assertEquals(1, status(daysFromToday(18)));
        assertEquals(2, status(daysFromToday(28)));
    }
}
