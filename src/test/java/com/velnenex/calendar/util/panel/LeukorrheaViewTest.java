package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.summer.data.impl.CalendarRouterMainStub;
import com.oblatia.framework.ui.biz.BizHelper;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.CalendarCallbackHandler;
import com.velnenex.calendar.activity.CalendarFragment;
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

/** The discharge panel of a day (shown while preparing pregnancy): the kind chosen in its dialog is kept in the day's row and shown again. */
@RunWith(RobolectricTestRunner.class)
public class LeukorrheaViewTest {

    private StandInServer server;
    private HomeActivity home;
    private CalendarFragment calendar;

    @Before
    public void setUp() throws Exception {
        AppUnderTest.prepare();
        server = new StandInServer().start().pointAppHere();
        assertTrue(AppUnderTest.idleUntil(() -> BizHelper.getInstance().getUserId() > 0, 10000));
        // the mode the identity screen sets when the user chooses "preparing pregnancy"
        ProtocolInterpreter.getDefault().create(CalendarRouterMainStub.class).setIdentifyModelValue(2);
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
    public void aDischargeKindChosenForADayIsStoredAndShownAgain() throws Exception {
        Calendar day = Calendar.getInstance();
        day.add(Calendar.DAY_OF_YEAR, -1);
        openDay(day);
        home.findViewById(R.id.linearleukorrhea).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pop_wv)).setCurrentItem(1);
        dialog.findViewById(R.id.dialog_btnOk).performClick();

        RecordManager records = CalendarController.getInstance().getCycleManager();
        assertTrue(AppUnderTest.idleUntil(() -> records.getOrCreateRecord(day).getmLeukorrhea() == 2, 10000));
        records.resetDbHelper();
        assertEquals(2, records.getOrCreateRecord(day).getmLeukorrhea());
        openDay(Calendar.getInstance());
        assertEquals(View.GONE, home.findViewById(R.id.record_tv_leukorrhea_result).getVisibility());
        openDay(day);
        assertEquals("粘稠", ((TextView) home.findViewById(R.id.record_tv_leukorrhea_result)).getText().toString());
    }
}
