package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.util.CalendarHelper;
import com.velnenex.calendar.util.panel.ExplainHelper;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.period.base.view.MarkView;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** The day's record panels of the home calendar: what is entered for a day is stored in its row and shown when the day is opened again. */
@RunWith(RobolectricTestRunner.class)
public class DayRecordTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar();


    @Test
    public void aTemperatureEnteredForADayIsStoredAndShownAgain() throws Exception {
        Calendar yesterday = HomeCalendar.daysAgo(1);
        app.openDay(yesterday);
        app.home.findViewById(R.id.linearTemperature).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pop_wv_left)).setCurrentItem(1);
        ((WheelView) dialog.findViewById(R.id.pop_wv_right)).setCurrentItem(80);
        dialog.findViewById(R.id.ok_tv).performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> "36.80".equals(records.getOrCreateRecord(yesterday).getmTemperature()), 60000));
        records.resetDbHelper();
        app.openDay(Calendar.getInstance());
        assertEquals("", ((TextView) app.home.findViewById(R.id.record_tv_temperature_result)).getText().toString());
        app.openDay(yesterday);
        assertTrue(((TextView) app.home.findViewById(R.id.record_tv_temperature_result)).getText().toString().startsWith("36.80℃"));
    }

    @Test
    public void aClearedTemperatureIsGoneFromTheRowAndThePanel() throws Exception {
        Calendar yesterday = HomeCalendar.daysAgo(1);
        RecordManager records = CalendarController.getInstance().getCycleManager();
        app.openDay(yesterday);
        app.home.findViewById(R.id.linearTemperature).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(yesterday).getmTemperature() != null, 60000));

        app.home.findViewById(R.id.linearTemperature).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick(); // 清除
        assertEquals("", ((TextView) app.home.findViewById(R.id.record_tv_temperature_result)).getText().toString());
        assertTrue("the row read again from the db", AppUnderTest.idleUntil(() -> {
            records.resetDbHelper();
            return records.getOrCreateRecord(yesterday).getmTemperature() == null;
        }, 60000));
    }

    @Test
    public void aTappedMoodIsToastedByItsName() throws Exception {
        app.openDay(HomeCalendar.daysAgo(1));
        app.home.findViewById(R.id.checkHappy).performClick(); // the first tap shows the mood guide
        app.home.findViewById(R.id.checkHappy).performClick();
        assertEquals("开心", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMoodHeldDownIsTakenOffAndNotAddedBackOnTheLift() throws Exception {
        app.openDay(HomeCalendar.daysAgo(1));
        View happy = app.home.findViewById(R.id.checkHappy);
        happy.performClick();
        MarkView happyCount = (MarkView) app.home.findViewById(R.id.txt_mood_happy_num);
        int before = happyCount.getCount();
        assertTrue(before > 0);

        // A long press that its listener consumes is not followed by a click when the finger lifts.
        assertTrue(happy.performLongClick());
        assertTrue(AppUnderTest.idleUntil(() -> happyCount.getCount() == before - 1, 60000));
    }

    @Test
    public void aTappedDayAfterTodayIsTheDayItsExplanationTellsOf() throws Exception {
        Calendar later = Calendar.getInstance();
        later.add(Calendar.DAY_OF_YEAR, 3);
        app.openDay(later);

        ExplainHelper explain = ((CalendarFragment) app.home.getSupportFragmentManager()
                .findFragmentById(com.velnenex.menstrualcycle.R.id.homeFrameContainer)).panelHelper.view;
        assertTrue(CalendarHelper.isSameDay(later, explain.mCalendarModel.calendar));
        assertTrue(explain.isFutureDate());
    }
}
