package com.velnenex.menstrualcycle.ui.identity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The first start's rules: lengths left unchosen are taken as 5 and 30 days once the user agrees. */
@RunWith(RobolectricTestRunner.class)
public class IdentitySettingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void unchosenLengthsStartAsFiveAndThirtyDays() throws Exception {
        Activity identity = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), IdentitySettingActivity.class));
        identity.findViewById(R.id.rl_mode_latest_period).performClick();
        click(R.id.reminder_yes);           // the last period began today
        click(R.id.dialog_btnCancel);       // no period length chosen
        identity.findViewById(R.id.flPrivacy).performClick();

        identity.findViewById(R.id.tv_go).performClick();
        click(R.id.alert_dialog_ok);        // "经期默认5天，周期默认30天": agreed
        click(R.id.reminder_yes);           // the birthday it then asks for
        identity.findViewById(R.id.tv_go).performClick();

        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && next.getComponent() == null) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(5, CalendarController.getInstance().getMenstrualManager().getMenstrualDuration());
        assertEquals(30, CalendarController.getInstance().getMenstrualManager().getMenstrualCircle());
    }

    /** Clicks a button of the dialog on top, then lets the frame that closes it pass. */
    private static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
