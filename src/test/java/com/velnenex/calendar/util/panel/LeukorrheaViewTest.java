package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.HomeCalendar;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

/** The discharge panel of a day (shown while preparing pregnancy): the kind chosen in its dialog is kept in the day's row and shown again. */
@RunWith(RobolectricTestRunner.class)
public class LeukorrheaViewTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar(2);


    @Test
    public void aDischargeKindChosenForADayIsStoredAndShownAgain() throws Exception {
        Calendar day = HomeCalendar.daysAgo(1);
        app.openDay(day);
        app.home.findViewById(R.id.linearleukorrhea).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pop_wv)).setCurrentItem(1);
        dialog.findViewById(R.id.dialog_btnOk).performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getmLeukorrhea() == 2, 60000));
        records.resetDbHelper();
        assertEquals(2, records.getOrCreateRecord(day).getmLeukorrhea());
        app.openDay(Calendar.getInstance());
        assertEquals(View.GONE, app.home.findViewById(R.id.record_tv_leukorrhea_result).getVisibility());
        app.openDay(day);
        assertEquals("粘稠", ((TextView) app.home.findViewById(R.id.record_tv_leukorrhea_result)).getText().toString());
    }
}
