package com.velnenex.calendar.activity;

import static com.velnenex.calendar.HomeCalendar.daysAgo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A day before the only period counts the days to that period's start, not to the predicted one.
 * In a class of its own, since the calendar's cached periods outlive a test within one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTitleBeforePeriodTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar().cycle(30, 6);

    @Test
    public void aDayBeforeThePeriodCountsToItsStart() throws Exception {
        int start = 2, before = 26;
        app.openDay(daysAgo(start));
        app.home.findViewById(R.id.radiogroup_yima).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> CalendarController.getInstance().getCalendarManager().getMenstrualList().size() == 1, 60000));

        app.openDay(daysAgo(start + before));
        assertEquals("距离下次经期" + before + "天", ((TextView) app.home.findViewById(R.id.calendar_day_tv)).getText().toString());
    }
}
