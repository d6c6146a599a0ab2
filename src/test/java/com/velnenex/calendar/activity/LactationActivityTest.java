package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.R;
import com.velnenex.calendar.fragment.PingweiFragment;
import com.velnenex.calendar.model.LactationModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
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

    @Test
    public void aBottleFeedIsStoredAndListedAgain() throws Exception {
        long now = System.currentTimeMillis();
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

        LactationActivity again = AppUnderTest.open(LactationActivity.getIntent(RuntimeEnvironment.getApplication(), now));
        List<LactationModel> feeds = again.controller.loadModelsOfDay(now);
        assertEquals(1, feeds.size());
        assertEquals(2, feeds.get(0).getWeiyangType());
        assertEquals(1, feeds.get(0).getPingweiType());
        assertEquals(60, feeds.get(0).getPingweiDose());
    }
}
