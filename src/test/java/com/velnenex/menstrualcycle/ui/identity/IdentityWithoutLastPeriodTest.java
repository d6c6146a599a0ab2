package com.velnenex.menstrualcycle.ui.identity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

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

/** The first start's page, agreed and filled but for the last period: it stays open and the home screen does not. */
@RunWith(RobolectricTestRunner.class)
public class IdentityWithoutLastPeriodTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void withoutTheLastPeriodTheFirstStartStaysOnThePage() throws Exception {
        Activity identity = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), IdentitySettingActivity.class));
        identity.findViewById(R.id.flPrivacy).performClick();
        identity.findViewById(R.id.tv_go).performClick();
        click(R.id.alert_dialog_ok);        // the default lengths
        click(R.id.reminder_yes);           // the birthday
        identity.findViewById(R.id.tv_go).performClick();

        assertFalse(identity.isFinishing());
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            assertNotEquals(HomeActivity.class.getName(), next.getComponent() == null ? null : next.getComponent().getClassName());
        }
    }

    private static void click(int button) {
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
