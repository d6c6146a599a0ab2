package com.velnenex.menstrualcycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.oblatia.framework.app.AppManager;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.period.base.toast.PrivacyManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * Privacy experience mode: a user who has not agreed to the terms is asked on the calendar; one who
 * declines is asked again, with experience mode explained; agreeing then lets the app personalise.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyTermsTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest().termsNotAgreed();

    @Test
    public void termsDeclinedOnceAreAskedAgainAndAgreeingThenTurnsPersonalisationOn() throws Exception {
        AppUnderTest.open(HomeActivity.getHomeIntent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_cancel).performClick();
        Dialog second = ShadowDialog.getLatestDialog();
        assertEquals(PrivacyManager.privacyNotice, ((TextView) second.findViewById(R.id.alert_dialog_content)).getText().toString());
        AppManager app = AppManager.getInstance();
        assertFalse(app.isOpenPersonalRecommand() || app.isOpenAdRecommand() || app.isOpenEcoRecommend());

        second.findViewById(R.id.alert_dialog_ok).performClick();

        assertTrue(PrivacyManager.isPrivacyDialogShown());
        assertTrue(app.isOpenPersonalRecommand() && app.isOpenAdRecommand() && app.isOpenEcoRecommend());
    }
}
