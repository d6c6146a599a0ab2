package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.util.DateUtils;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.standin.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;

/** The day's record panels of the home calendar: what is entered for a day is stored in its row and shown when the day is opened again. */
@RunWith(RobolectricTestRunner.class)
public class DayRecordTest {

    private StandInServer server;
    private HomeActivity home;
    private CalendarFragment calendar;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        server = new StandInServer().start().pointAppHere();
        // the app's start signs in a guest at the server; the days are kept under that user
        assertTrue(AppUnderTest.idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 10000));
        home = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        calendar = (CalendarFragment) home.getSupportFragmentManager().findFragmentById(com.velnenex.menstrualcycle.R.id.homeFrameContainer);
    }

    @After
    public void tearDown() {
        server.stop();
        StandInServer.releaseApp();
    }

    /** Taps day on the month calendar, as the month page that shows it has it. */
    private void openDay(Calendar day) {
        List<CalendarModel> month = CalendarCacheController.getInstance().getMonthCalendars(home, DateUtils.getMonthIndex(day));
        CalendarModel cell = CalendarController.getInstance().findModelForDate(day, month);
        new CalendarCallbackHandler(calendar).onItemClick(0, cell.getCustomDate(), cell);
    }

    @Test
    public void aTemperatureEnteredForADayIsStoredAndShownAgain() throws Exception {
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.DAY_OF_YEAR, -1);
        openDay(yesterday);
        home.findViewById(R.id.linearTemperature).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pop_wv_left)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.pop_wv_right)).setCurrentItem(80);
        dialog.findViewById(R.id.ok_tv).performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> "36.80".equals(records.getOrCreateRecord(yesterday).getmTemperature()), 10000));
        records.resetDbHelper();
        openDay(Calendar.getInstance());
        assertEquals("", ((TextView) home.findViewById(R.id.record_tv_temperature_result)).getText().toString());
        openDay(yesterday);
        assertTrue(((TextView) home.findViewById(R.id.record_tv_temperature_result)).getText().toString().startsWith("36.80℃"));
    }
}
