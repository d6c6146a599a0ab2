package com.velnenex.calendar;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.velnenex.calendar.activity.CalendarCallbackHandler;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.model.CalendarModel;
import com.oblatia.framework.summer.data.impl.CalendarRouterMainStub;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.standin.StandInServer;

import org.junit.rules.ExternalResource;
import org.robolectric.RuntimeEnvironment;

import java.util.Calendar;
import java.util.List;

/**
 * The home screen's month calendar for the day-record tests: the stand-in server up, the guest the
 * app's start signs in (the days are kept under that user), HomeActivity open; days are opened as
 * the user taps them. As a test's rule ({@code @Rule public final HomeCalendar app = new HomeCalendar();})
 * the app is prepared and the calendar opened before each test and closed after it.
 */
public final class HomeCalendar extends ExternalResource {

    public HomeActivity home;
    /** The app's server while the calendar is open. */
    public StandInServer server;
    private CalendarFragment calendar;
    private final int identifyMode;
    private int cycleLength;
    private int periodDuration;

    /** identifyMode: the mode the identity screen sets for the user's choice (2 preparing pregnancy, 3 mother), -1 to keep the default. */
    public HomeCalendar(int identifyMode) {
        this.identifyMode = identifyMode;
    }

    public HomeCalendar() {
        this(-1);
    }

    /** The user's cycle and period length, set before the calendar opens. */
    public HomeCalendar cycle(int length, int duration) {
        cycleLength = length;
        periodDuration = duration;
        return this;
    }

    @Override
    protected void before() throws Throwable {
        AppUnderTest.prepare();
        if (cycleLength > 0) {
            UserSettings settings = UserSettings.getInstance(RuntimeEnvironment.getApplication());
            settings.setPeriodLength(cycleLength);
            settings.setPeriodDuration(periodDuration);
        }
        openHome();
    }

    @Override
    protected void after() {
        close();
    }

    public static HomeCalendar open() throws Exception {
        return open(-1);
    }

    public static HomeCalendar open(int identifyMode) throws Exception {
        HomeCalendar calendar = new HomeCalendar(identifyMode);
        calendar.openHome();
        return calendar;
    }

    private void openHome() throws Exception {
        server = new StandInServer().start().pointAppHere();
        assertTrue(AppUnderTest.awaitGuest());
        if (identifyMode >= 0) {
            ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIdentifyModelValue(identifyMode);
        }
        home = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        calendar = (CalendarFragment) home.getSupportFragmentManager().findFragmentById(com.velnenex.menstrualcycle.R.id.homeFrameContainer);
    }

    /** Taps day on the month calendar, as the month page that shows it has it. */
    public void openDay(Calendar day) {
        openDay(home, day);
    }

    /** Taps day on the month calendar of a home screen started elsewhere. */
    public static void openDay(HomeActivity home, Calendar day) {
        List<CalendarModel> month = CalendarCacheController.getInstance().getMonthCalendars(home, DateUtils.getMonthIndex(day));
        CalendarModel cell = CalendarController.getInstance().findModelForDate(day, month);
        new CalendarCallbackHandler((CalendarFragment) home.getSupportFragmentManager()
                .findFragmentById(com.velnenex.menstrualcycle.R.id.homeFrameContainer)).onItemClick(0, cell.getCustomDate(), cell);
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
