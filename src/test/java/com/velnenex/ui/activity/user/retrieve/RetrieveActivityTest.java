package com.velnenex.ui.activity.user.retrieve;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.account.api.AccountApi;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.event.LoginResultEvent;
import com.velnenex.ui.activity.user.login.model.Token;
import com.velnenex.ui.activity.user.register.RegisterPhoneCodeActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

/** Account: a forgotten password is retrieved from the retrieve page, by phone or by e-mail; an account by nickname, after which the search waits a minute; the accounts used on this device are listed. */
@RunWith(RobolectricTestRunner.class)
public class RetrieveActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private final Application app = RuntimeEnvironment.getApplication();
    private final AtomicReference<LoginResultEvent> loginResult = new AtomicReference<>();

    @Subscribe
    public void onLoginResult(LoginResultEvent event) {
        loginResult.set(event);
    }

    @Test
    public void byPhoneACodeIsSentAndTheCodePageSetsTheNewPassword() throws Exception {
        int userId = server.register("13600000001", "forgot11");
        Activity retrieve = AppUnderTest.open(new Intent(app, RetrieveActivity.class));
        retrieve.findViewById(R.id.rlRePhone).performClick();
        Activity byPhone = openNext();
        ((EditText) byPhone.findViewById(R.id.find_password_phone_p10)).setText("13600000001");
        byPhone.findViewById(R.id.find_password_send_p10).performClick();

        assertTrue("the code page opens", AppUnderTest.idleUntil(() -> byPhone.isFinishing(), 60000));
        assertEquals("13600000001", new JSONObject(server.posted("/v2/sms_code").get(0)).getString("phone"));
        Activity codePage = openNext();
        assertEquals(RegisterPhoneCodeActivity.class, codePage.getClass());
        ((EditText) codePage.findViewById(R.id.ed_phone_code)).setText("2468");
        ((EditText) codePage.findViewById(R.id.ed_password)).setText("newpass5");
        ((EditText) codePage.findViewById(R.id.ed_password_two)).setText("newpass5");
        codePage.findViewById(R.id.btn_ok).performClick();

        assertTrue("the server has the new password", AppUnderTest.idleUntil(() -> "newpass5".equals(server.password(userId)), 60000));
    }

    @Test
    public void byEmailAResetMailIsAskedForTheAddress() throws Exception {
        Activity retrieve = AppUnderTest.open(new Intent(app, RetrieveActivity.class));
        retrieve.findViewById(R.id.rlReEmail).performClick();
        Activity byEmail = openNext();
        ((EditText) byEmail.findViewById(R.id.find_password_email_p10)).setText("me@example.org");
        byEmail.findViewById(R.id.find_password_submit_p10).performClick();

        assertTrue(AppUnderTest.idleUntil(() -> ShadowToast.showedToast("重置密码的邮件已发送，请查收"), 60000));
        assertEquals("me@example.org", new JSONObject(server.posted("/retrieve_pass").get(0)).getString("email"));
    }

    @Test
    public void byNicknameThePhoneAccountIsFoundThePhoneLoginOfferedAndTheSearchWaitsAMinute() throws Exception {
        int userId = server.register("13600000002", "forgot11");
        server.user(userId).put("screen_name", "小月亮");     // the nickname she gave herself
        Activity retrieve = AppUnderTest.open(new Intent(app, RetrieveActivity.class));
        retrieve.findViewById(R.id.rlReAccount).performClick();
        Activity byNickname = openNext();
        ((EditText) byNickname.findViewById(R.id.ed_nickname)).setText("小月亮");
        Button search = (Button) byNickname.findViewById(R.id.btn_search);
        String word = search.getText().toString();
        search.performClick();

        assertTrue(AppUnderTest.idleUntil(() -> byNickname.findViewById(R.id.login_tv_register).isShown(), 60000));
        assertEquals("该帐号通过手机号码13600000002登录", ((TextView) byNickname.findViewById(R.id.tvHine)).getText().toString());

        // the search then waits a minute, and after it reads as it first did
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16)); // the next frame
        assertEquals("60秒后可再查询", search.getText().toString());
        for (int second = 0; second < 60; second++) { // the clock moves a second at a time, as the countdown does
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        assertEquals(word, search.getText().toString());
    }

    @Test
    public void byNicknameAServerThatCannotBeReachedIsNotTakenForNoAccount() throws Exception {
        Activity byNickname = AppUnderTest.open(new Intent(app, RetrieveByNicknameActivity.class));
        server.stop(); // the server cannot be reached
        ((EditText) byNickname.findViewById(R.id.ed_nickname)).setText("小月亮");
        byNickname.findViewById(R.id.btn_search).performClick();

        assertTrue(AppUnderTest.idleUntil(() -> ShadowToast.showedToast("咦？网络不给力，再试试看吧~"), 60000));
        assertNotEquals("该昵称没有找到相关的登陆帐号", ((TextView) byNickname.findViewById(R.id.tvHine)).getText().toString());
    }

    @Test
    public void byNicknameAWeiboAccountIsSignedInWithWeibo() throws Exception {
        Token weibo = new Token();
        weibo.type = Token.TYPE_SINA;
        weibo.uid = "moon-weibo";
        AccountApi.getInstance().loginByThirdParty(app, "", weibo, ""); // she made her account with Weibo
        server.user(server.platformOwner("sina", "moon-weibo")).put("screen_name", "小月亮");
        Activity byNickname = AppUnderTest.open(new Intent(app, RetrieveByNicknameActivity.class));
        ((EditText) byNickname.findViewById(R.id.ed_nickname)).setText("小月亮");
        byNickname.findViewById(R.id.btn_search).performClick();
        assertTrue(AppUnderTest.idleUntil(() -> byNickname.findViewById(R.id.login_iv_qq).isShown(), 60000));
        assertEquals("该帐号通过第三方新浪微博moon-weibo登录", ((TextView) byNickname.findViewById(R.id.tvHine)).getText().toString());

        EventBus.getDefault().register(this);
        try {
            byNickname.findViewById(R.id.login_iv_qq).performClick();
        } finally {
            EventBus.getDefault().unregister(this);
        }
        // Weibo's SDK is a stand-in: it answers that it cannot sign in, naming its platform
        assertTrue(loginResult.get().message, loginResult.get().message.endsWith("SINA"));
    }

    @Test
    public void aDeviceAccountWithAShortPhoneNumberIsListedWithoutShowingIt() throws Exception {
        RetrieveByLocalActivity byLocal = AppUnderTest.open(new Intent(app, RetrieveByLocalActivity.class));
        AccountInfo account = new AccountInfo(new JSONObject().put("type", 4).put("name", "91234567")); // a number from abroad
        BaseAdapter rows = byLocal.new LocalAccountAdapter(byLocal, Collections.singletonList(account));
        View row = rows.getView(0, null, new FrameLayout(byLocal));

        assertEquals("通过手机登录", ((TextView) row.findViewById(R.id.tv)).getText().toString());
    }

    private Activity openNext() throws Exception {
        Intent next = shadowOf(app).getNextStartedActivity();
        assertNotNull("a screen was opened", next);
        return AppUnderTest.open(next);
    }
}
