package com.velnenex.menstrualcycle.ui.experence_mode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.period.base.toast.PrivacyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Experience mode: declining the privacy terms twice opens it; agreeing to the terms from there ends it. */
@RunWith(RobolectricTestRunner.class)
public class MenstrualExperienceModeActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().termsNotAgreed();

    @Test
    public void termsDeclinedTwiceOpenExperienceModeAndAgreeingThereEndsIt() throws Exception {
        AppUnderTest.open(HomeActivity.getHomeIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).performClick();

        Activity mode = openNext(MenstrualExperienceModeActivity.class);
        assertEquals(PrivacyManager.privacyNotice, ((TextView) mode.findViewById(R.id.experience_mode_notice_tv)).getText().toString());
        assertFalse(PrivacyManager.isPrivacyDialogShown());

        mode.findViewById(R.id.experience_mode_agree_tv).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();

        assertTrue("the terms are agreed to", PrivacyManager.isPrivacyDialogShown());
        assertTrue("experience mode ends", mode.isFinishing());
    }

    private static Activity openNext(Class<?> type) throws Exception {
        for (Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); next != null;
                next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) {
            if (type.getName().equals(next.getComponent().getClassName())) {
                return AppUnderTest.open(next);
            }
        }
        assertNotNull(type.getSimpleName() + " was opened", null);
        return null;
    }
}
