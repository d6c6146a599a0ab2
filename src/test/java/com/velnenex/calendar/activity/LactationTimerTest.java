package com.velnenex.calendar.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.dialog.bottomdialog.BottomMenuDialog;
import com.velnenex.calendar.R;
import com.velnenex.calendar.fragment.QinweiFragment;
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

/**
 * The breast-feeding timer: leaving the feeding screen while a side is timed asks in a bottom
 * menu whether to keep the feed; the chosen item reaches the screen, which stores the feed.
 */
@RunWith(RobolectricTestRunner.class)
public class LactationTimerTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().withGuest();

    @Test
    public void leavingWhileTimingAsksAndSaveKeepsTheFeed() throws Exception {
        long now = System.currentTimeMillis();
        LactationActivity screen = AppUnderTest.open(LactationActivity.getIntent(RuntimeEnvironment.getApplication(), now));
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        View breast = null;
        for (Fragment fragment : screen.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof QinweiFragment) {
                breast = fragment.getView();
            }
        }
        breast.findViewById(R.id.rl_fragmentqinwei_jishi_left).performClick();
        Thread.sleep(1200);
        ShadowLooper.idleMainLooper(1200, TimeUnit.MILLISECONDS);

        screen.onBackPressed();
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue(menu instanceof BottomMenuDialog);
        ViewGroup items = (ViewGroup) menu.findViewById(R.id.bottom_menu_container);
        assertEquals(2, items.getChildCount());
        assertEquals("放弃保存", ((TextView) items.getChildAt(1)).getText().toString());
        assertEquals("保存", ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();

        assertFalse(menu.isShowing());
        assertFalse(screen.isFinishing());
        List<LactationModel> feeds = screen.controller.loadModelsOfDay(now);
        assertEquals(1, feeds.size());
        assertEquals(1, feeds.get(0).getWeiyangType());
        assertTrue(feeds.get(0).getQinweiLeftSecond() >= 1);

        // the timer starts over: leaving now asks nothing
        screen.onBackPressed();
        assertTrue(screen.isFinishing());
    }
}
