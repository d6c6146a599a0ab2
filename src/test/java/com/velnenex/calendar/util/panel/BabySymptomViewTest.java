package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.oblatia.framework.ui.common.TitleBarCommon;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.symptom.SymptomBabyActivity;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

/** The baby symptom panel of a mother's day: the symptoms ticked on its screen are kept in the day's row and named on the panel. */
@RunWith(RobolectricTestRunner.class)
public class BabySymptomViewTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar(3);


    @Test
    public void babySymptomsTickedForADayAreStoredAndNamedOnItsPanel() throws Exception {
        Calendar day = HomeCalendar.daysAgo(1);
        app.openDay(day);
        app.home.findViewById(R.id.rl_symptom_baby_layout).performClick();
        Intent started = shadowOf(app.home).getNextStartedActivity();
        assertEquals(SymptomBabyActivity.class.getName(), started.getComponent().getClassName());
        SymptomBabyActivity screen = AppUnderTest.open(started);
        screen.findViewById(R.id.chk_tunai).performClick();
        screen.findViewById(R.id.chk_yeti).performClick();
        ((TitleBarCommon) screen.getTitleBar()).getRightTextView().performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getSymptomBabyModel().hasRecord(), 60000));
        records.resetDbHelper();
        boolean[] ticked = records.getOrCreateRecord(day).getSymptomBabyModel().babyArray;
        assertTrue(ticked[2] && ticked[23]);
        assertEquals(2, countTicked(ticked));
        app.openDay(Calendar.getInstance());
        assertEquals("", ((TextView) app.home.findViewById(R.id.tv_symptom_baby_content)).getText().toString());
        app.openDay(day);
        assertEquals("吐奶,夜啼", ((TextView) app.home.findViewById(R.id.tv_symptom_baby_content)).getText().toString());
    }

    private static int countTicked(boolean[] flags) {
        int n = 0;
        for (boolean flag : flags) {
            if (flag) n++;
        }
        return n;
    }
}
