package com.velnenex.menstrualcycle.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.Application;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.ui.webview.cache.CacheUtils;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.MyActivity;
import com.velnenex.menstrualcycle.ui.reminder.AlarmController;
import com.velnenex.menstrualcycle.ui.reminder.ReminderModel;
import com.velnenex.menstrualcycle.ui.reminder.ReminderType;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Settings, opened from My page: notifications, permissions, the cache, and feedback for a signed-out user. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void remindersSwitchedOffInNotificationSettingsShowNoNotification() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_notify_ll).performClick();
        Activity notify = openNext();
        notify.findViewById(R.id.notify_remind_snb).performClick();     // on, as by default: now off

        // a daily reminder's alarm goes off
        ReminderModel water = new ReminderModel();
        water.setType(ReminderType.TYPE_WEEKLY);
        water.repeatRule = "1:1:1:1:1:1:1";
        water.timeOfDay = "08:15";
        water.content = "喝水吃药";
        AlarmController.getInstance().scheduleReminder(app, water, UserController.getInstance().getUserIdentity(app));
        shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).peekNextScheduledAlarm().operation.send();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

        assertTrue(shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications().isEmpty());
    }

    @Test
    public void theNotificationPageShowsWhetherTheSystemLetsTheAppNotify() throws Exception {
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationsEnabled(false);
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_notify_ll).performClick();

        assertEquals("已关闭", text(openNext(), R.id.notify_isopen_tv));
    }

    @Test
    public void clearingTheCacheEmptiesTheWebPageCache() throws Exception {
        String page = server.baseUrl() + "/help.html";
        CacheUtils.getInstance(app).store(page, "<html>help</html>");
        assertTrue(CacheUtils.getInstance(app).isCached(null, page));
        Activity settings = openSettings();

        settings.findViewById(R.id.setting_clear_ll).performClick();

        assertTrue(AppUnderTest.idleUntil(() -> ShadowToast.showedToast("成功清理缓存"), 60000));
        assertFalse(CacheUtils.getInstance(app).isCached(null, page));
    }

    @Test
    public void thePermissionPageShowsWhatIsGrantedAndSendsTheRestToTheSystemSettings() throws Exception {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_permiss_ll).performClick();
        Activity permissions = openNext();

        assertEquals(app.getString(R.string.permission_open), text(permissions, R.id.toogle_camera));
        assertEquals(app.getString(R.string.permission_goto_setting), text(permissions, R.id.toogle_location));

        permissions.findViewById(R.id.rela_location).performClick();
        Intent system = shadowOf(app).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", system.getAction());
        assertEquals("package:" + app.getPackageName(), system.getDataString());
    }

    @Test
    public void feedbackAsksASignedOutUserToSignInFirst() throws Exception {
        Activity settings = openSettings();
        settings.findViewById(R.id.setting_feedback_ll).performClick();

        assertEquals("登录后才能进行意见反馈哦~", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void everyRowShownOnSettingsAnswersATap() throws Exception {
        ViewGroup rows = (ViewGroup) openSettings().findViewById(R.id.setting_notify_ll).getParent();
        int shown = 0;
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (rows.getChildAt(i).isShown()) {
                assertTrue(rows.getChildAt(i).hasOnClickListeners());
                shown++;
            }
        }
        assertEquals(5, shown);
    }

    private Activity openSettings() throws Exception {
        MyActivity my = AppUnderTest.open(new Intent(app, MyActivity.class));
        my.findViewById(R.id.my_setting_ll).performClick();
        Activity settings = openNext();
        assertEquals(SettingActivity.class, settings.getClass());
        return settings;
    }

    private Activity openNext() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return AppUnderTest.open(next);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
