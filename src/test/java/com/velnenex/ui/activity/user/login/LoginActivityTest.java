package com.velnenex.ui.activity.user.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.menstrualcycle.ui.MyActivity;
import com.velnenex.ui.activity.user.controller.UserController;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Account: third-party sign-in from the login page, which My page opens for a signed-out user. The
 * platform apps are not on this device, so their SDKs cannot authorize: the login fails and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void weChatSignInNeedsTheTermsAndFailsVisiblyWithoutTheApp() throws Exception {
        MyActivity my = AppUnderTest.open(new Intent(app, MyActivity.class));
        my.findViewById(R.id.my_login_page_btn).performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("the login page was opened", next);
        LoginActivity login = AppUnderTest.open(next);

        login.findViewById(R.id.login_weChat_btn).performClick();
        assertEquals("未同意“用户服务协议”和“隐私政策”", ShadowToast.getTextOfLatestToast());

        ((CheckBox) login.findViewById(R.id.login_tip_cb)).setChecked(true);
        login.findViewById(R.id.login_weChat_btn).performClick();

        assertTrue(AppUnderTest.idleUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("登录失败："), 60000));
        assertFalse(UserController.getInstance().isLoggedIn(app));
        assertFalse(login.isFinishing());
    }
}
