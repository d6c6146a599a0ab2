package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.CalendarCallbackHandler;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.LoveModel;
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

/** The love panel of a day: a record added in its dialog is kept in the day's row and shown again. */
@RunWith(RobolectricTestRunner.class)
public class LoveViewTest {

    private StandInServer server;
    private HomeActivity home;
    private CalendarFragment calendar;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        server = new StandInServer().start().pointAppHere();
        assertTrue(AppUnderTest.idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 10000));
        home = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
        calendar = (CalendarFragment) home.getSupportFragmentManager().findFragmentById(com.velnenex.menstrualcycle.R.id.homeFrameContainer);
    }

    @After
    public void tearDown() {
        server.stop();
        StandInServer.releaseApp();
    }

    private void openDay(Calendar day) {
        List<CalendarModel> month = CalendarCacheController.getInstance().getMonthCalendars(home, DateUtils.getMonthIndex(day));
        CalendarModel cell = CalendarController.getInstance().findModelForDate(day, month);
        new CalendarCallbackHandler(calendar).onItemClick(0, cell.getCustomDate(), cell);
    }

    @Test
    public void aLoveRecordAddedForADayIsStoredAndShownAgain() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        openDay(day);
        home.findViewById(R.id.love_add_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.love_sex_condom_rl).performClick();
        dialog.findViewById(R.id.ok_tv).performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getLoveList().size() == 1, 10000));
        records.resetDbHelper();
        List<LoveModel> stored = records.getOrCreateRecord(day).getLoveList();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).loveMethod);
        String shown = stored.get(0).getCnname();
        openDay(Calendar.getInstance());
        assertEquals("", ((TextView) home.findViewById(R.id.tv_love_result)).getText().toString());
        openDay(day);
        assertEquals(shown, ((TextView) home.findViewById(R.id.tv_love_result)).getText().toString());
    }
}
