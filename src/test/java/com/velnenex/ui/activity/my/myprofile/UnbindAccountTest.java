package com.velnenex.ui.activity.my.myprofile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.model.Token;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Account safety: a third-party account bound to the signed-in account is unbound from the safety page. */
@RunWith(RobolectricTestRunner.class)
public class UnbindAccountTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void aBoundWeChatAccountIsUnboundFromTheAccount() throws Exception {
        int userId = AppUnderTest.signIn("13500000002");
        server.bindPlatform(userId, "wechat", "wx-open-1");
        Token weChat = new Token();     // as the app kept it when WeChat was bound
        weChat.type = Token.TYPE_WECHAT;
        weChat.uid = "wx-open-1";
        weChat.token = "wx-access-1";
        weChat.name = "小柚";
        weChat.save(app);
        UserSafeActivity safety = AppUnderTest.open(UserSafeActivity.enterIntent(app, false, UserSafeActivity.class));
        TextView row = (TextView) safety.findViewById(R.id.edit_et_wechat);
        assertEquals("小柚", row.getText().toString());

        safety.findViewById(R.id.edit_rl_wechat).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.bottom_menu_container)).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.alert_dialog_ok).performClick();

        assertTrue("the server unbinds it", AppUnderTest.idleUntil(() -> server.platformOwner("wechat", "wx-open-1") == null, 60000));
        assertTrue("the row empties", AppUnderTest.idleUntil(() -> row.getText().length() == 0, 60000));
    }
}
