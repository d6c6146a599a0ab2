package com.velnenex.ui.activity.user.register;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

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

/** Account: a new account is registered with the phone, the SMS code and a password, and the app is signed in to it. */
@RunWith(RobolectricTestRunner.class)
public class RegisterPhoneCodeActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPhoneAccountIsRegisteredAndSignedIn() throws Exception {
        Intent intent = new Intent(app, RegisterPhoneCodeActivity.class)
                .putExtra("phone", "13900000001").putExtra("nation_code", 86).putExtra("type", 2);
        RegisterPhoneCodeActivity screen = AppUnderTest.open(intent);
        ((EditText) screen.findViewById(R.id.ed_phone_code)).setText("123456");
        ((EditText) screen.findViewById(R.id.ed_password)).setText("secret99");
        ((EditText) screen.findViewById(R.id.ed_password_two)).setText("secret99");
        screen.findViewById(R.id.btn_ok).performClick();

        UserController users = UserController.getInstance();
        assertTrue("signed in", AppUnderTest.idleUntil(() -> users.getPrimaryUid(app) > 0, 60000));
        int userId = users.getPrimaryUid(app);
        assertEquals("13900000001", server.user(userId).getString("phone"));
        assertEquals("secret99", server.password(userId));
        assertTrue("the screen closes", screen.isFinishing());
    }

    @Test
    public void aForgottenPasswordIsResetWithThePhoneCode() throws Exception {
        int userId = server.register("13900000002", "forgot11");
        Intent intent = new Intent(app, RegisterPhoneCodeActivity.class)
                .putExtra("phone", "13900000002").putExtra("nation_code", 86).putExtra("type", 1);
        RegisterPhoneCodeActivity screen = AppUnderTest.open(intent);
        ((EditText) screen.findViewById(R.id.ed_phone_code)).setText("4321");
        ((EditText) screen.findViewById(R.id.ed_password)).setText("remember2");
        ((EditText) screen.findViewById(R.id.ed_password_two)).setText("remember2");
        screen.findViewById(R.id.btn_ok).performClick();

        assertTrue("the server has the new password", AppUnderTest.idleUntil(() -> "remember2".equals(server.password(userId)), 60000));
    }

    @Test
    public void passwordsThatDifferAreNotSent() throws Exception {
        int userId = server.register("13900000003", "forgot11");
        Intent intent = new Intent(app, RegisterPhoneCodeActivity.class)
                .putExtra("phone", "13900000003").putExtra("nation_code", 86).putExtra("type", 1);
        RegisterPhoneCodeActivity screen = AppUnderTest.open(intent);
        ((EditText) screen.findViewById(R.id.ed_phone_code)).setText("4321");
        ((EditText) screen.findViewById(R.id.ed_password)).setText("remember2");
        ((EditText) screen.findViewById(R.id.ed_password_two)).setText("remember3");
        screen.findViewById(R.id.btn_ok).performClick();

        AppUnderTest.idleUntil(() -> false, 1000);
        assertEquals("两次输入的密码不一样，请重新输入", ShadowToast.getTextOfLatestToast());
        assertEquals("forgot11", server.password(userId));
    }
}
