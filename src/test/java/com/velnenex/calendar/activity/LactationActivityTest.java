package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.app.AppContextHolder;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.fragment.PingweiFragment;
import com.velnenex.calendar.mananger.LactationManager;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.calendar.sync.SynchroController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

/** Lactation: a bottle feed entered on the feeding screen is kept in its own table and listed when the screen opens again. */
@RunWith(RobolectricTestRunner.class)
public class LactationActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();

    /** Opens the row's wheel dialog, turns its wheel to index and confirms. */
    private static void choose(View row, int index) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pop_wv_period)).setCurrentItem(index);
        dialog.findViewById(R.id.dialog_btnOk).performClick();
    }

    /** Enters a bottle of 60 mL of formula (the wheels' first and sixth choices) on the feeding screen of now and saves it. */
    static void saveBottleFeed(long now) throws Exception {
        LactationActivity screen = AppUnderTest.open(LactationActivity.getIntent(RuntimeEnvironment.getApplication(), now));
        // the next frames lay out the feeding pages
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View bottle = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PingweiFragment) {
                bottle = fragment.getView();
            }
        }
        choose(bottle.findViewById(R.id.rl_fragmentqinwei_showdong_left), 0);
        choose(bottle.findViewById(R.id.rl_fragmentqinwei_showdong_right), 5);
        bottle.findViewById(R.id.btn_fragmentqinwei_showdong_save).performClick();
    }

    @Test
    public void aBottleFeedIsStoredAndListedAgain() throws Exception {
        long now = System.currentTimeMillis();
        saveBottleFeed(now);

        LactationActivity again = AppUnderTest.open(LactationActivity.getIntent(RuntimeEnvironment.getApplication(), now));
        List<LactationModel> feeds = again.controller.loadModelsOfDay(now);
        assertEquals(1, feeds.size());
        assertEquals(2, feeds.get(0).getWeiyangType());
        assertEquals(1, feeds.get(0).getPingweiType());
        assertEquals(60, feeds.get(0).getPingweiDose());
    }

    @Test
    public void aSavedFeedIsUploaded() throws Exception {
        int user = AppUnderTest.signIn("13800000019"); // signed in on this test's server
        long yesterday = System.currentTimeMillis() - 24 * 3600_000L; // a day the other tests keep no feed on
        saveBottleFeed(yesterday);
        LactationActivity screen = AppUnderTest.open(LactationActivity.getIntent(RuntimeEnvironment.getApplication(), yesterday));
        LactationModel feed = screen.controller.loadModelsOfDay(yesterday).get(0);
        assertTrue(AppUnderTest.idleUntil(() -> serverUnderTest.server.feeds(user).containsKey(feed.getBeginTime()), 60000));
        assertEquals(60, serverUnderTest.server.feeds(user).get(feed.getBeginTime()).getInt("pingweiDose"));
        assertTrue("settled as synced", AppUnderTest.idleUntil(() -> screen.controller.loadModelsOfDay(yesterday).get(0).getOpt() == LactationModel.OPT_SYNC, 60000));

        // a fresh install of the same user: no feeds kept here, no sync state; the app's sync fetches the feeds too
        // (a sync already under way may fetch the feed back before this one)
        new LactationManager(AppContextHolder.getAppContext()).getCalendarDb().getDao(LactationModel.class).deleteBuilder().delete();
        CalendarController.getInstance().switchAccount();
        SynchroController.getInstance().syncNow();
        assertTrue(AppUnderTest.idleUntil(() -> screen.controller.loadModelsOfDay(yesterday).size() == 1, 60000));
        assertEquals(60, screen.controller.loadModelsOfDay(yesterday).get(0).getPingweiDose());
    }


    @Test
    public void theAllRecordsListCountsTheBabysAgeFromItsBirthday() throws Exception {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.DAY_OF_YEAR, -12);
        CalendarController.getInstance().getListener().saveCalendar(birthday);
        long twoDaysAgo = System.currentTimeMillis() - 2 * 24 * 3600_000L;
        saveBottleFeed(twoDaysAgo);

        LactationAllRecordActivity list = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), LactationAllRecordActivity.class));
        ListView days = (ListView) list.findViewById(R.id.lv_all_lactation);
        String header = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(twoDaysAgo) + " ";
        assertTrue(AppUnderTest.idleUntil(() -> days.getAdapter().getCount() > 2, 60000)); // the header, the days, the footer
        String shown = "";
        for (int i = 1; i < days.getAdapter().getCount() - 1; i++) {
            String text = ((TextView) days.getAdapter().getView(i, null, days).findViewById(R.id.tv_header)).getText().toString();
            shown = text.startsWith(header) ? text : shown;
        }
        assertEquals(header + "1周3天", shown);
    }
}
