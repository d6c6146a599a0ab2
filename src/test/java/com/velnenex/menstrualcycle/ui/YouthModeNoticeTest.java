package com.velnenex.menstrualcycle.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.support.UserSettings;
import com.velnenex.period.base.view.YoungAlertDialog;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/** Youth mode: a signed-in user under 14 is told of it on the calendar, once a day. */
@RunWith(RobolectricTestRunner.class)
public class YouthModeNoticeTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();

    @Test
    public void aSignedInChildIsToldOfYouthModeOnTheDaysFirstStartOnly() throws Exception {
        AppUnderTest.signIn("13800000021");
        Calendar tenYearsAgo = Calendar.getInstance();
        tenYearsAgo.add(Calendar.YEAR, -10);
        UserSettings.getInstance(RuntimeEnvironment.getApplication())
                .setBirthday(new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(tenYearsAgo.getTime()));

        AppUnderTest.open(HomeActivity.getHomeIntent());
        List<YoungAlertDialog> notices = youthNotices();
        assertEquals(1, notices.size());
        assertEquals("为呵护未成年人健康成长，平台特别推出青少年模式，需要您的监护人同意并主动选择，才可继续使用本产品。",
                ((TextView) notices.get(0).findViewById(R.id.alert_dialog_content)).getText().toString());
        notices.get(0).findViewById(R.id.alert_dialog_ok).performClick();

        // the calendar opened again the same day
        AppUnderTest.open(HomeActivity.getHomeIntent());
        assertEquals(1, youthNotices().size());
    }

    private static List<YoungAlertDialog> youthNotices() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        List<YoungAlertDialog> notices = new ArrayList<>();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof YoungAlertDialog) {
                notices.add((YoungAlertDialog) dialog);
            }
        }
        return notices;
    }
}
