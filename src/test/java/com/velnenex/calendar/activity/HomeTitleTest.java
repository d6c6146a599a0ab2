package com.velnenex.calendar.activity;

import static com.velnenex.calendar.HomeCalendar.daysAgo;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The home calendar's title names the chosen day: today on opening and after 今. In a class of its
 * own, since the calendar's cached periods outlive a test within one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTitleTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar().cycle(30, 6);

    @Test
    public void theTitleNamesTodayOnOpeningAndAfterToday() throws Exception {
        TextView date = (TextView) app.home.findViewById(R.id.calendar_nowtime_tv);
        TextView state = (TextView) app.home.findViewById(R.id.calendar_day_tv);
        View panel = app.home.findViewById(R.id.calendarPanelView);
        String today = "今天 " + new SimpleDateFormat("EEE", Locale.CHINA).format(new Date());
        assertTrue("on opening", AppUnderTest.idleUntil(() -> today.equals(date.getText().toString()) && panel.getScrollY() < 0, 20000));

        // a period marked from two days ago on that day's panel, then 今: today is its third day
        app.openDay(daysAgo(2));
        app.home.findViewById(R.id.radiogroup_yima).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> CalendarController.getInstance().getCalendarManager().getMenstrualList().size() == 1, 60000));
        View backToToday = app.home.findViewById(R.id.calendar_today_ib);
        assertTrue(backToToday.isShown());
        backToToday.performClick();
        assertTrue("after 今", AppUnderTest.idleUntil(() -> today.equals(date.getText().toString()) && "经期第3天".equals(state.getText().toString()), 20000));
    }
}
