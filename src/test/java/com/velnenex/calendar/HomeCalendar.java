package com.velnenex.calendar;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.activity.CalendarCallbackHandler;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarModel;
import com.oblatia.framework.summer.data.impl.CalendarRouterMainStub;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.standin.StandInServer;

import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/**
 * The home screen's month calendar for the day-record tests: the stand-in server up, the guest the
 * app's start signs in (the days are kept under that user), HomeActivity open; days are opened as
 * the user taps them.
 */
public final class HomeCalendar {

    public final HomeActivity home;
    private final StandInServer server;
    private final CalendarFragment calendar;

    private HomeCalendar(StandInServer server, HomeActivity home) {
        this.server = server;
        this.home = home;
        calendar = (CalendarFragment) home.getSupportFragmentManager().findFragmentById(com.velnenex.menstrualcycle.R.id.homeFrameContainer);
    }

    public static HomeCalendar open() throws Exception {
        return open(-1);
    }

    /** identifyMode: the mode the identity screen sets for the user's choice (2 preparing pregnancy, 3 mother), -1 to keep the default. */
    public static HomeCalendar open(int identifyMode) throws Exception {
        StandInServer server = new StandInServer().start().pointAppHere();
        assertTrue(AppUnderTest.idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 60000));
        if (identifyMode >= 0) {
            ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIdentifyModelValue(identifyMode);
        }
        return new HomeCalendar(server, AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class)));
    }

    /** Taps day on the month calendar, as the month page that shows it has it. */
    public void openDay(Calendar day) {
        List<CalendarModel> month = CalendarCacheController.getInstance().getMonthCalendars(home, DateUtils.getMonthIndex(day));
        CalendarModel cell = CalendarController.getInstance().findModelForDate(day, month);
        new CalendarCallbackHandler(calendar).onItemClick(0, cell.getCustomDate(), cell);
    }

    public static Calendar daysAgo(int days) {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -days);
        return day;
    }

    public void close() {
        server.stop();
        StandInServer.releaseApp();
    }
}
