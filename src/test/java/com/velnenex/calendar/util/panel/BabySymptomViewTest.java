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
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.summer.data.impl.CalendarRouterMainStub;
import com.velnenex.calendar.activity.symptom.SymptomBabyActivity;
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

/** The baby symptom panel of a mother's day: the symptoms ticked on its screen are kept in the day's row and named on the panel. */
@RunWith(RobolectricTestRunner.class)
public class BabySymptomViewTest {

    private StandInServer server;
    private HomeActivity home;
    private CalendarFragment calendar;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        server = new StandInServer().start().pointAppHere();
        assertTrue(AppUnderTest.idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 10000));
        // the mode the identity screen sets when the user chooses "mother"
        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIdentifyModelValue(3);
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
    public void babySymptomsTickedForADayAreStoredAndNamedOnItsPanel() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        openDay(day);
        home.findViewById(R.id.rl_symptom_baby_layout).performClick();
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals(SymptomBabyActivity.class.getName(), started.getComponent().getClassName());
        SymptomBabyActivity screen = AppUnderTest.open(started);
        screen.findViewById(R.id.chk_tunai).performClick();
        screen.findViewById(R.id.chk_yeti).performClick();
        ((TitleBarCommon) screen.getTitleBar()).getRightTextView().performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getSymptomBabyModel().hasRecord(), 10000));
        records.resetDbHelper();
        boolean[] ticked = records.getOrCreateRecord(day).getSymptomBabyModel().babyArray;
        assertTrue(ticked[2] && ticked[23]);
        assertEquals(2, countTicked(ticked));
        openDay(Calendar.getInstance());
        assertEquals("", ((TextView) home.findViewById(R.id.tv_symptom_baby_content)).getText().toString());
        openDay(day);
        assertEquals("吐奶,夜啼", ((TextView) home.findViewById(R.id.tv_symptom_baby_content)).getText().toString());
    }

    private static int countTicked(boolean[] flags) {
        int n = 0;
        for (boolean flag : flags) {
            if (flag) n++;
        }
        return n;
    }
}
