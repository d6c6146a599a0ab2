package com.velnenex.calendar.util.panel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.velnenex.calendar.HomeCalendar;
import com.velnenex.calendar.R;
import com.velnenex.calendar.activity.LactationActivity;
import com.velnenex.calendar.fragment.PingweiFragment;
import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.menstrualcycle.AppUnderTest;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/** The feeding panel of the mother's day: a bottle feed entered from it is shown on it with its time and dose. */
@RunWith(RobolectricTestRunner.class)
public class LactationViewTest {

    @Rule
    public final HomeCalendar app = new HomeCalendar(3);

    /** Opens the row's wheel dialog, turns its wheel to index and confirms. */
    private static void choose(View row, int index) {
        row.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((WheelView) dialog.findViewById(R.id.pop_wv_period)).setCurrentItem(index);
        dialog.findViewById(R.id.dialog_btnOk).performClick();
    }

    @Test
    public void aBottleFeedEnteredFromThePanelIsShownOnItWithItsDose() throws Exception {
        app.openDay(Calendar.getInstance());
        assertEquals(View.VISIBLE, app.home.findViewById(R.id.iv_lactation_arrow).getVisibility());

        app.home.findViewById(R.id.rl_panel_baby_buru_root).performClick();
        LactationActivity feeding = AppUnderTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View bottle = null;
        for (Fragment fragment : feeding.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof PingweiFragment) {
                bottle = fragment.getView();
            }
        }
        choose(bottle.findViewById(R.id.rl_fragmentqinwei_showdong_left), 0);
        choose(bottle.findViewById(R.id.rl_fragmentqinwei_showdong_right), 5);
        bottle.findViewById(R.id.btn_fragmentqinwei_showdong_save).performClick();
        feeding.finish();

        app.openDay(Calendar.getInstance());
        TextView shown = (TextView) app.home.findViewById(R.id.tv_panel_baby_buru_des);
        assertTrue(AppUnderTest.idleUntil(() -> shown.getText().toString().endsWith(" 60mL"), 60000));
        assertEquals(View.GONE, app.home.findViewById(R.id.iv_lactation_arrow).getVisibility());
    }
}
