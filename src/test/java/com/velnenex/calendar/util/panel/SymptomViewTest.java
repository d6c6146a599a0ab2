package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.CalendarCallbackHandler;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.activity.symptom.SymptomActivity;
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

import java.util.Calendar;
import java.util.List;

/** The symptom panel of a day: the symptoms ticked on its screen are kept in the day's row and named on the panel. */
@RunWith(RobolectricTestRunner.class)
public class SymptomViewTest {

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
    public void symptomsTickedForADayAreStoredAndNamedOnItsPanel() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        openDay(day);
        home.findViewById(R.id.rl_symptom_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SymptomActivity.class.getName(), started.getComponent().getClassName());
        SymptomActivity screen = AppUnderTest.open(started);
        screen.findViewById(R.id.chk_uncomfort_headache).performClick();
        screen.findViewById(R.id.chk_uncomfort_diandichuxue).performClick();
        ((TitleBarCommon) screen.getTitleBar()).getRightTextView().performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getmSymptom().hasRecord(), 10000));
        records.resetDbHelper();
        boolean[] ticked = records.getOrCreateRecord(day).getmSymptom().symptomArray;
        assertTrue(ticked[0] && ticked[33]);
        assertEquals(2, countTicked(ticked));
        openDay(Calendar.getInstance());
        assertEquals("", ((TextView) home.findViewById(R.id.tv_symptom_content)).getText().toString());
        openDay(day);
        assertEquals("头痛,点滴出血", ((TextView) home.findViewById(R.id.tv_symptom_content)).getText().toString());
    }

    private static int countTicked(boolean[] flags) {
        int n = 0;
        for (boolean flag : flags) {
            if (flag) n++;
        }
        return n;
    }
}
