package com.velnenex.menstrualcycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.activity.CalendarFragment;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.menstrualcycle.util.TipConfig;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The app's start, as the README's start command runs it: the Application from the manifest,
 * then the launcher activity and the screens it goes on to. Prints each screen and its texts.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void aFirstStartSetsThePeriodAndOpensTheCalendar() throws Exception {
        assertEquals("com.velnenex.menstrualcycle.application.SyApplication", app.getClass().getName());
        System.out.println("Application: " + app.getClass().getName());
        Activity home = firstStartWithPeriod();
        assertEquals(HomeActivity.class, home.getClass());
        assertTrue(((HomeActivity) home).getSupportFragmentManager().findFragmentById(R.id.homeFrameContainer) instanceof CalendarFragment);
        Calendar start = CalendarController.getInstance().getMenstrualManager().getLatestStartCalendar();
        assertEquals(1, start.get(Calendar.DAY_OF_MONTH));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), start.get(Calendar.MONTH));
    }

    /** The first start: the identity screen sets the last period, then the home calendar opens. */
    static Activity firstStartWithPeriod() throws Exception {
        Activity identity = openNext(launch());
        assertEquals("com.velnenex.menstrualcycle.ui.identity.IdentitySettingActivity", identity.getClass().getName());

        // the period mode: the last period began on the first of this month (the day wheel's first
        // day); the pickers that follow it (period length, cycle length, birthday) keep their days
        identity.findViewById(R.id.rl_mode_latest_period).performClick();
        ((WheelView) ShadowDialog.getLatestDialog().findViewById(R.id.pop_wv_minute)).setCurrentItem(0);
        for (int picker = 0; picker < 4; picker++) {
            Dialog dialog = ShadowDialog.getLatestDialog();
            View ok = dialog.findViewById(R.id.reminder_yes) != null ? dialog.findViewById(R.id.reminder_yes) : dialog.findViewById(R.id.dialog_btnOk);
            ok.performClick();
            // the dialog reports on dismissal, after the frame that takes it off the screen
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        identity.findViewById(R.id.flPrivacy).performClick();
        identity.findViewById(R.id.tv_go).performClick();
        return openNext(identity);
    }

    @Test
    public void aLaterStartOpensTheCalendar() throws Exception {
        TipConfig.clearAppFirstStart();
        assertEquals(HomeActivity.class, openNext(launch()).getClass());
    }

    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull("the manifest has a launcher", launch);
        Activity welcome = print(AppUnderTest.open(launch));
        assertEquals(WelcomeActivity.class, welcome.getClass());
        return welcome;
    }

    static Activity openNext(Activity from) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent next = shadowOf(app).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            // a request to the system (the storage permission), not a screen of the app
            next = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(from.getClass().getSimpleName() + " opens the next screen", next);
        return print(AppUnderTest.open(next));
    }

    static Activity print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen: " + activity.getClass().getName() + " texts: " + texts);
        return activity;
    }

    static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
