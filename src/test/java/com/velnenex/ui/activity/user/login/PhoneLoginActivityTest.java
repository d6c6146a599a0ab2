package com.velnenex.ui.activity.user.login;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import com.velnenex.calendar.controller.CalendarController;
import com.velnenex.calendar.mananger.RecordManager;
import com.velnenex.calendar.model.CalendarRecordModel;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.controller.UserController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

/** Account: the phone-and-password login signs in to the account the password belongs to, and no other; the records follow the account. */
@RunWith(RobolectricTestRunner.class)
public class PhoneLoginActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aWrongPasswordIsRefusedAndThePhonesOwnPasswordSignsInToItsAccount() throws Exception {
        int userId = server.register("13700000001", "pass1234");
        PhoneLoginActivity wrong = logIn("13700000001", "pass9999");

        assertTrue(AppUnderTest.idleUntil(() -> ShadowToast.showedToast("账号或密码错误"), 60000));
        assertNotEquals(userId, UserController.getInstance().getPrimaryUid(app));
        assertFalse(wrong.isFinishing());

        PhoneLoginActivity right = logIn("13700000001", "pass1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> UserController.getInstance().getPrimaryUid(app) == userId, 60000));
        assertTrue("the screen closes", right.isFinishing());

        RecordManager records = CalendarController.getInstance().getCycleManager();
        CalendarRecordModel today = records.getOrCreateRecord(Calendar.getInstance());
        today.setmMood(1);
        records.updateRecord(today);
        int otherId = server.register("13700000002", "pass5678");
        logIn("13700000002", "pass5678");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> UserController.getInstance().getPrimaryUid(app) == otherId, 60000));
        assertFalse("the day's record stays with the first account",
                CalendarController.getInstance().getCycleManager().hasRecord(Calendar.getInstance()));
    }

    private PhoneLoginActivity logIn(String phone, String password) throws Exception {
        PhoneLoginActivity screen = AppUnderTest.open(new Intent(app, PhoneLoginActivity.class));
        ((EditText) screen.findViewById(R.id.ed_phone_code)).setText(phone);
        ((EditText) screen.findViewById(R.id.ed_phone_password)).setText(password);
        assertTrue("the login button is on", screen.findViewById(R.id.edit_btn_login).isEnabled());
        screen.findViewById(R.id.edit_btn_login).performClick();
        return screen;
    }
}
