package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.LoveModel;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.oblatia.framework.ui.widgets.switchbutton.SwitchNewButton;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The love panel of a day: a record added in its dialog is kept in the day's row and shown again, also in its record list. */
@RunWith(RobolectricTestRunner.class)
public class LoveViewTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar();


    @Test
    public void aLoveRecordAddedForADayIsStoredAndShownAgain() throws Exception {
        Calendar day = HomeCalendar.daysAgo(1);
        app.openDay(day);
        app.home.findViewById(R.id.love_add_iv).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.love_sex_condom_rl).performClick();
        dialog.findViewById(R.id.ok_tv).performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getLoveList().size() == 1, 60000));
        records.resetDbHelper();
        List<LoveModel> stored = records.getOrCreateRecord(day).getLoveList();
        assertEquals(1, stored.size());
        assertEquals(2, stored.get(0).loveMethod);
        String shown = stored.get(0).getCnname();
        app.openDay(Calendar.getInstance());
        assertEquals("", ((TextView) app.home.findViewById(R.id.tv_love_result)).getText().toString());
        app.openDay(day);
        assertEquals(shown, ((TextView) app.home.findViewById(R.id.tv_love_result)).getText().toString());

        app.home.findViewById(R.id.love_add_rl).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Dialog list = ShadowDialog.getLatestDialog();
        assertEquals(shown, ((TextView) list.findViewById(R.id.tv_love_method)).getText().toString());
        SymptomViewTest.assertShown(list.findViewById(R.id.tv_delete));
        SymptomViewTest.assertShown(list.findViewById(R.id.ll_love_add));
    }

    @Test
    public void aSecondAddCancelledLeavesTheDaysRecordSwitchedOn() throws Exception {
        Calendar day = HomeCalendar.daysAgo(2); // a day the other case keeps no record on
        app.openDay(day);
        app.home.findViewById(R.id.love_add_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.love_sex_condom_rl).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_tv).performClick();
        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getLoveList().size() == 1, 60000));
        app.openDay(day);
        assertTrue(((SwitchNewButton) app.home.findViewById(R.id.radiobtn_sexual)).isChecked());
        String shown = ((TextView) app.home.findViewById(R.id.tv_love_result)).getText().toString();

        app.home.findViewById(R.id.love_add_iv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.delete_tv).performClick(); // 取消
        assertTrue(((SwitchNewButton) app.home.findViewById(R.id.radiobtn_sexual)).isChecked());
        assertEquals(shown, ((TextView) app.home.findViewById(R.id.tv_love_result)).getText().toString());
    }
}
