package com.velnenex.menstrualcycle.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.oblatia.framework.ui.widgets.wheel.WheelView;
import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ui.setting.SystemSettingActivity;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.reminder.ReminderDataManager;
import com.velnenex.menstrualcycle.ui.reminder.ReminderModel;
import com.velnenex.menstrualcycle.ui.reminder.ReminderType;
import com.velnenex.menstrualcycle.util.AppDataSaver;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * My page: opened from the calendar's avatar, it shows and changes the period and cycle lengths
 * that the calendar counts with and the account keeps (with the reminders); its title bar opens the system settings.
 */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    @Test
    public void theAvatarOpensMyPageWithTheKeptLengths() throws Exception {
        AppDataSaver.getInstance(RuntimeEnvironment.getApplication()).setAccountIndex(6);
        AppDataSaver.getInstance(RuntimeEnvironment.getApplication()).setAccountCount(32);
        Activity home = AppUnderTest.open(HomeActivity.getHomeIntent());

        home.findViewById(R.id.iv_home_avatar).performClick();

        Activity my = openNext();
        assertEquals(MyActivity.class, my.getClass());
        assertEquals("6", ((TextView) my.findViewById(R.id.menstrual_time_tv)).getText().toString());
        assertEquals("32", ((TextView) my.findViewById(R.id.menstrual_cycle_tv)).getText().toString());

        View settings = my.findViewById(R.id.titlebar_iv_right);
        assertEquals("the settings button shows", View.VISIBLE, settings.getVisibility());
        settings.performClick();
        assertEquals(SystemSettingActivity.class, openNext().getClass());
    }

    @Test
    public void lengthsChosenOnMyPageAreTheCalendarsAndTheAccounts() throws Exception {
        int userId = AppUnderTest.signIn("13800000002");
        ReminderModel pill = new ReminderModel();
        pill.initByType(ReminderType.TYPE_WEEKLY);
        pill.content = "吃叶酸片啦";
        ReminderDataManager.getInstance().insertReminder(RuntimeEnvironment.getApplication(), pill, true, userId);
        ActivityController<MyActivity> page = Robolectric.buildActivity(MyActivity.class).setup();
        MyActivity my = page.get();

        my.findViewById(R.id.menstrual_cycle_ll).performClick();
        choose(35 - 15);    // the cycle picker runs from 15 days
        my.findViewById(R.id.menstrual_time_ll).performClick();
        choose(7 - 2);      // the period picker runs from 2 days

        assertEquals(35, CalendarController.getInstance().getMenstrualManager().getMenstrualCircle());
        assertEquals(7, CalendarController.getInstance().getMenstrualManager().getMenstrualDuration());
        assertEquals("35", ((TextView) my.findViewById(R.id.menstrual_cycle_tv)).getText().toString());

        // leaving the page sends the changed lengths with the profile, the reminders with them
        page.pause().stop().destroy();
        JSONObject user = server.user(userId);
        assertTrue(AppUnderTest.idleUntil(() -> user.optInt("menstrual_cycle") == 35, 60000));
        assertEquals(7, user.optInt("duration_of_menstruation"));
        assertTrue(AppUnderTest.idleUntil(() -> !user.optString("remind").isEmpty(), 60000));
        assertTrue(new String(Base64.decode(user.optString("remind"), Base64.DEFAULT), "UTF-8").contains("吃叶酸片啦"));
    }

    @Test
    public void myPageAndSettingsShowEachRowWithItsWordAndAHeight() throws Exception {
        MyActivity my = AppUnderTest.open(new Intent(RuntimeEnvironment.getApplication(), MyActivity.class));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertRows(my, R.id.menstrual_analysis_ll, "经期分析", R.id.menstrual_time_ll, "经期长度",
                R.id.menstrual_cycle_ll, "周期长度", R.id.my_rmd_ll, "提醒设置", R.id.my_setting_ll, "设置",
                R.id.ll_my_about, "关于我们");

        my.findViewById(R.id.my_setting_ll).performClick();
        Activity settings = openNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertRows(settings, R.id.setting_notify_ll, "消息通知", R.id.setting_permiss_ll, "权限设置",
                R.id.setting_love_ll, "日历页记录项", R.id.setting_clear_ll, "清除缓存", R.id.setting_feedback_ll, "意见反馈");
    }

    private static void choose(int item) {
        Dialog picker = ShadowDialog.getLatestDialog();
        ((WheelView) picker.findViewById(R.id.pop_wv)).setCurrentItem(item);
        picker.findViewById(R.id.dialog_btnOk).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /** Each row a person taps (an id, then its word): it reads its word and has a height a finger can hit. */
    private static void assertRows(Activity page, Object... idsAndWords) {
        for (int i = 0; i < idsAndWords.length; i += 2) {
            View row = page.findViewById((Integer) idsAndWords[i]);
            String word = (String) idsAndWords[i + 1];
            assertTrue(word + " has a height", row.getHeight() > 0);
            assertTrue(word + " is shown", words(row).contains(word));
        }
    }

    private static String words(View view) {
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        StringBuilder text = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                text.append(words(((ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    private static Activity openNext() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return AppUnderTest.open(next);
    }
}
