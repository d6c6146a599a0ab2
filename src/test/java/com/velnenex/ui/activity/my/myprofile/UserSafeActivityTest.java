package com.velnenex.ui.activity.my.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.my.binding.BindPhoneActivity;
import com.velnenex.ui.activity.my.binding.BindUiConfig;
import com.velnenex.ui.activity.user.login.VerificationCodeActivity;
import com.velnenex.ui.activity.user.task.CodeCallback;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Account safety: the page shows the phone bound to the account; changing it starts with a code sent to that phone; the bind page tells its caller of a bind. */
@RunWith(RobolectricTestRunner.class)
public class UserSafeActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void theBoundPhoneIsShownAndChangingItFirstSendsACodeToIt() throws Exception {
        AppUnderTest.signIn("13500000001");
        UserSafeActivity safety = AppUnderTest.open(UserSafeActivity.enterIntent(app, false, UserSafeActivity.class));
        TextView phone = (TextView) safety.findViewById(R.id.edit_et_phone);
        assertTrue("the bound phone shows", AppUnderTest.idleUntil(() -> "13500000001".equals(phone.getText().toString()), 60000));

        safety.findViewById(R.id.edit_rl_phone).performClick();
        Dialog menu = ShadowDialog.getLatestDialog();
        ViewGroup items = (ViewGroup) menu.findViewById(R.id.bottom_menu_container);
        assertEquals(app.getString(R.string.txt_change_phone), ((TextView) items.getChildAt(0)).getText().toString());
        items.getChildAt(0).performClick();

        Activity bind = openNext();
        assertEquals(BindPhoneActivity.class, bind.getClass());
        EditText number = (EditText) bind.findViewById(R.id.et_bind_phone);
        assertEquals("13500000001", number.getText().toString());
        assertFalse("the bound number cannot be edited", number.isEnabled());
        bind.findViewById(R.id.btn_bind_phone_sms).performClick();

        assertTrue("a code is sent", AppUnderTest.idleUntil(() -> server.posted("/v2/sms_code").size() > 0, 60000));
        assertEquals("13500000001", new JSONObject(server.posted("/v2/sms_code").get(0)).getString("phone"));
        Intent[] codePage = new Intent[1];
        assertTrue("the code page opens", AppUnderTest.idleUntil(() -> codePage[0] != null || (codePage[0] = serverUnderTest.started(VerificationCodeActivity.class)) != null, 60000));
        assertEquals("13500000001", codePage[0].getStringExtra("phoneCode"));
    }

    @Test
    public void theCallerOfTheBindPageHearsThatThePhoneWasBound() throws Exception {
        AppUnderTest.signIn("13500000002");
        boolean[] bound = new boolean[1];
        BindPhoneActivity.enterActivity(app, new BindUiConfig(), new CodeCallback() {
            @Override
            public void onSuccess(Object result) {
                bound[0] = true;
            }
        });
        Activity bind = openNext();
        ((EditText) bind.findViewById(R.id.et_bind_phone)).setText("13500000003");
        bind.findViewById(R.id.btn_bind_phone_sms).performClick();
        Intent[] codePage = new Intent[1];
        assertTrue("the code page opens", AppUnderTest.idleUntil(() -> codePage[0] != null || (codePage[0] = serverUnderTest.started(VerificationCodeActivity.class)) != null, 60000));
        VerificationCodeActivity code = AppUnderTest.open(codePage[0]);
        ((EditText) code.findViewById(R.id.et_vercode_code)).setText("246810");
        code.findViewById(R.id.btn_vercode_login).performClick();

        assertTrue("the bind page closes", AppUnderTest.idleUntil(bind::isFinishing, 60000));
        assertTrue("the caller hears of the bind", bound[0]);
    }

    private Activity openNext() throws Exception {
        Intent next = serverUnderTest.started(BindPhoneActivity.class);
        assertNotNull("a screen was opened", next);
        return AppUnderTest.open(next);
    }
}
