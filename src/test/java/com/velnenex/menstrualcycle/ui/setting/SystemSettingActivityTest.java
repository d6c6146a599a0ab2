package com.velnenex.menstrualcycle.ui.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.util.DateUtil;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.HomeActivity;
import com.velnenex.menstrualcycle.ui.MyActivity;
import com.velnenex.period.base.http.ApiUrl;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.time.Duration;

/** System settings and the about page, opened from My page. */
@RunWith(RobolectricTestRunner.class)
public class SystemSettingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // the calendar's store outlives a test: weeks start on Sunday again for the tests that follow
        CalendarController.getInstance().setSundayFirst(app, true);
    }

    @Test
    public void weeksChosenToStartOnMondayStartOnMondayInTheCalendar() throws Exception {
        MyActivity my = AppUnderTest.open(new Intent(app, MyActivity.class));
        my.getTitleBar().getIvRight().performClick();     // the title bar's settings button
        Activity system = openNext();
        assertEquals(SystemSettingActivity.class, system.getClass());

        system.findViewById(R.id.setting_sys_calendar_ll).performClick();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);     // 周日, 周一

        assertEquals("周一", ((TextView) system.findViewById(R.id.setting_sys_calendar_tv)).getText().toString());
        Activity home = AppUnderTest.open(HomeActivity.getHomeIntent());
        ViewGroup weekTitle = (ViewGroup) home.findViewById(R.id.linearWeekTitleContent);
        assertEquals("周一", ((TextView) weekTitle.getChildAt(0)).getText().toString());
        assertEquals("周日", ((TextView) weekTitle.getChildAt(6)).getText().toString());
    }

    @Test
    public void aNewStartShowsTheWeekStartTheCalendarKeeps() throws Exception {
        CalendarController.getInstance().setSundayFirst(app, false);   // chosen on an earlier run
        DateUtil.isSundayFirst = true;                                  // as a new process has it

        SystemSettingActivity.entryActivity(app);
        Activity system = openNext();

        assertEquals("周一", ((TextView) system.findViewById(R.id.setting_sys_calendar_tv)).getText().toString());
    }

    @Test
    public void aLoginMadeFromThePageShowsWhenTheUserComesBack() throws Exception {
        ActivityController<SystemSettingActivity> system = Robolectric.buildActivity(SystemSettingActivity.class).setup();
        TextView login = (TextView) system.get().findViewById(R.id.setting_sys_change_login_tv);
        assertEquals("登录", login.getText().toString());

        system.pause().stop();       // off to the login page
        AppUnderTest.signIn("13800000044");
        system.restart().start().resume();

        assertEquals("切换账号", login.getText().toString());
    }

    @Test
    public void theAboutPageShowsTheVersionAndOpensTheDisclaimerAndThePrivacyPolicy() throws Exception {
        MyActivity my = AppUnderTest.open(new Intent(app, MyActivity.class));
        my.findViewById(R.id.ll_my_about).performClick();
        Activity about = openNext();

        assertEquals("V" + app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName,
                ((TextView) about.findViewById(R.id.about_app_tv)).getText().toString());
        about.findViewById(R.id.about_mz_ll).performClick();
        assertEquals("file:///android_asset/disclaimer.html", loadedUrl(openNext()));
        about.findViewById(R.id.about_ys_ll).performClick();
        assertEquals(ApiUrl.PRIVACY_POLICY.getUrl(), loadedUrl(openNext()));
    }

    private static String loadedUrl(Activity page) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        return shadowOf((WebView) page.findViewById(R.id.period_web_view)).getLastLoadedUrl();
    }

    private Activity openNext() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return AppUnderTest.open(next);
    }
}
