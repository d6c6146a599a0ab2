package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;

import com.oblatia.framework.ui.biz.BizHelper;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.CalendarCallbackHandler;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.activity.MooddiaryActivity;
import com.velnenex.calendar.controller.CalendarCacheController;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarModel;
import com.velnenex.calendar.model.CalendarRecordModel;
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

import java.util.Calendar;
import java.util.List;

/** The mood and diary panels of a day: the mood tapped and the diary written are kept in the day's row. */
@RunWith(RobolectricTestRunner.class)
public class DiaryViewTest {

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
    public void aMoodAndADiaryWrittenForADayAreStoredAndShownAgain() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -2);
        openDay(day);
        RecordManager records = CalendarController.getInstance().getCycleManager();
        home.findViewById(R.id.checkHappy).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getHappy() == 1, 10000));

        home.findViewById(R.id.linearMood).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(MooddiaryActivity.class.getName(), started.getComponent().getClassName());
        MooddiaryActivity diary = AppUnderTest.open(started);
        ViewGroup pages = (ViewGroup) diary.findViewById(R.id.viewpager);
        assertTrue(AppUnderTest.idleUntil(() -> pages.getChildCount() == 1, 10000));
        ((EditText) pages.getChildAt(0).findViewById(R.id.edit_id)).setText("walked by the river");
        diary.onBackPressed();
        assertTrue(AppUnderTest.idleUntil(diary::isFinishing, 10000));

        records.resetDbHelper();
        CalendarRecordModel stored = records.getOrCreateRecord(day);
        assertEquals("walked by the river", stored.getmExtend());
        assertEquals(1, stored.getHappy());
        openDay(Calendar.getInstance());
        assertEquals(View.VISIBLE, home.findViewById(R.id.record_iv_no_content).getVisibility());
        openDay(day);
        assertEquals(View.VISIBLE, home.findViewById(R.id.record_tv_extend_mood_ctn).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.record_iv_no_content).getVisibility());
        assertTrue(((CheckBox) home.findViewById(R.id.checkHappy)).isChecked());
    }
}
