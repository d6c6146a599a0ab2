package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.ListView;

import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.ChouchouManager;
import com.velnenex.calendar.model.ChouchouModel;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * Stool: one saved on an install of an account comes back on a fresh install of it with its sync.
 * In a class of its own, since the sign-in and the stools kept outlive a test within one JVM.
 */
@RunWith(RobolectricTestRunner.class)
public class ChouchouSyncTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();

    @Test
    public void aStoolComesBackOnAFreshInstallOfTheAccount() throws Exception {
        int user = AppUnderTest.signIn("13800000021");
        ChouchouActivity screen = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), ChouchouActivity.class));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS); // the grids lay out their options
        ((RecyclerView) screen.findViewById(R.id.rv_chouchou_color)).getChildAt(1).performClick(); // 黄绿色
        ((RecyclerView) screen.findViewById(R.id.rv_chouchou_shape)).getChildAt(2).performClick(); // 膏状
        screen.findViewById(R.id.tv_chouchou_save).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> !serverUnderTest.server.stools(user).isEmpty(), 60000));

        // a fresh install of the same user: no stools kept here, no sync state; the app's sync fetches the stools too
        // (a sync already under way may fetch the stool back before this one)
        new ChouchouManager(AppContextHolder.getAppContext()).getCalendarDb().getDao(ChouchouModel.class).deleteBuilder().delete();
        CalendarController.getInstance().switchAccount();
        SynchroController.getInstance().syncNow();
        assertTrue(AppUnderTest.idleUntil(() -> screen.mController.getRecordsOn(Calendar.getInstance()).size() == 1, 60000));
        ListView list = (ListView) AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), ChouchouActivity.class))
                .findViewById(R.id.lv_chouchou_records);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(3, ((ChouchouModel) list.getAdapter().getItem(0)).getShape());
    }
}
