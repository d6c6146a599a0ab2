package com.velnenex.ui.activity.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.oblatia.dilutions.QuavolixDilutions;
import com.velnenex.ui.activity.my.binding.BindUiConfig;
import com.velnenex.ui.activity.my.binding.BindingPhoneActivity;
import com.velnenex.ui.activity.my.myprofile.UserSafeActivity;
import com.velnenex.ui.activity.user.controller.UserController;
import com.velnenex.ui.activity.user.login.manager.LoginManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Account: a new phone is bound to the signed-in account with the code sent to it; the safety page shows it; the bind-phone route's page binds the phone typed. */
@RunWith(RobolectricTestRunner.class)
public class VerificationCodeActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aPhoneIsBoundToTheAccountWithItsCode() throws Exception {
        int userId = signIn("13700000004");

        UserSafeActivity safety = AppUnderTest.open(UserSafeActivity.enterIntent(app, false, UserSafeActivity.class));
        BindUiConfig bind = new BindUiConfig();
        bind.from = 0;
        Intent intent = new Intent(app, VerificationCodeActivity.class)
                .putExtra("countryCode", "86").putExtra("phoneCode", "13700000005").putExtra("config", bind);
        VerificationCodeActivity screen = AppUnderTest.open(intent);
        ((EditText) screen.findViewById(R.id.et_vercode_code)).setText("246810");
        screen.findViewById(R.id.btn_vercode_login).performClick();

        assertTrue("the account has the phone", AppUnderTest.idleUntil(() -> "13700000005".equals(server.user(userId).optString("phone")), 60000));
        assertEquals(86, server.user(userId).getInt("nation_code"));
        TextView phone = (TextView) safety.findViewById(R.id.edit_et_phone);
        assertTrue("the safety page shows it", AppUnderTest.idleUntil(() -> "13700000005".equals(phone.getText().toString()), 60000));
    }

    @Test
    public void theBindPhoneRouteBindsThePhoneTypedWithItsCode() throws Exception {
        int userId = signIn("13700000006");
        QuavolixDilutions.getInstance().handleUrl("oblatia:///bind/phone");
        Intent route = serverUnderTest.started(BindingPhoneActivity.class);
        assertNotNull("the route opens the bind page", route);
        BindingPhoneActivity screen = AppUnderTest.open(route);

        ((EditText) screen.findViewById(R.id.ed_phone)).setText("13700000007");
        screen.findViewById(R.id.btn_afresh).performClick();
        assertTrue("a code is sent", AppUnderTest.idleUntil(() -> server.posted("/v2/verify_code").size() > 0, 60000));
        ((EditText) screen.findViewById(R.id.ed_code)).setText("246810");
        screen.findViewById(R.id.edit_btn_login).performClick();

        assertTrue("the account has the phone", AppUnderTest.idleUntil(() -> "13700000007".equals(server.user(userId).optString("phone")), 60000));
        assertTrue("the page closes", AppUnderTest.idleUntil(screen::isFinishing, 15000));
    }

    private int signIn(String phone) throws InterruptedException {
        UserController users = UserController.getInstance();
        assertTrue("guest id", AppUnderTest.idleUntil(() -> users.getSecondaryUid(app) > 0, 60000));
        int before = users.getPrimaryUid(app);
        LoginManager.getInstance().login(phone, "1234");
        assertTrue("signed in", AppUnderTest.idleUntil(() -> users.getPrimaryUid(app) > 0 && users.getPrimaryUid(app) != before, 60000));
        return users.getPrimaryUid(app);
    }
}
