package com.syrora.webclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.syrora.R;
import com.syrora.RebateUser;
import com.talvotix.protocol.IActivityJump;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;
import com.velnenex.ui.activity.user.login.LoginActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;

/**
 * The rebate web screen, opened by the app's /web/BrowerActivity route on a page of the app's
 * server, and the "AndroidApi" bridge and the rebate routes its pages call.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowerActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    private BrowerActivity screen;
    private ShadowWebView shadow;

    private void open(String page) throws Exception {
        QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(page, "Orders", "test");
        screen = AppUnderTest.open(nextStarted());
        WebView web = (WebView) ((FrameLayout) screen.findViewById(R.id.mFramWebview)).getChildAt(0);
        shadow = shadowOf(web);
        AppUnderTest.idleUntil(() -> shadow.getLastLoadedUrl() != null, 5000);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aPageLoadsAndClosesItsScreenThroughTheBridge() throws Exception {
        String page = server.baseUrl() + "/rebate/orders.html";
        open(page);

        assertEquals("Orders", ((TextView) screen.findViewById(R.id.mTopBarText)).getText().toString());
        assertTrue(shadow.getLastLoadedUrl().startsWith(page));

        // the page asks the app to close the screen at once; the page is told it was done
        JsInterface bridge = (JsInterface) shadow.getJavascriptInterface("AndroidApi");
        bridge.viewClose("{\"type\":1}", "onClosed");
        AppUnderTest.idleUntil(screen::isFinishing, 3000);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(screen.isFinishing());
        assertTrue(shadow.getLastLoadedUrl(), shadow.getLastLoadedUrl().startsWith("javascript:onClosed({"));
        assertTrue(shadow.getLastLoadedUrl().contains("\"rt\":1"));
    }

    @Test
    public void aClosedScreenNoLongerHearsTheOrderCloseBroadcast() throws Exception {
        QuavolixDilutions.getInstance().create(IActivityJump.class).switchToBrowerActivity(server.baseUrl() + "/rebate/orders.html", "Orders", "test");
        Robolectric.buildActivity(BrowerActivity.class, nextStarted()).setup().pause().stop().destroy();

        for (ShadowApplication.Wrapper wrapper : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            assertFalse(wrapper.getBroadcastReceiver() instanceof BrowerActivity.CloseSelfReceiver);
        }
    }

    @Test
    public void aboutBlankOpensTheLinkThePageGave() throws Exception {
        open(server.baseUrl() + "/rebate/orders.html");
        String link = server.baseUrl() + "/rebate/shop.html";

        JsInterface bridge = (JsInterface) shadow.getJavascriptInterface("AndroidApi");
        bridge.aboutBlank("{\"link\":\"" + link + "\"}", "");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(link, nextStarted().getStringExtra("web_link"));
    }

    @Test
    public void theMallTradeRouteOpensTheMallsLinkInTheRebateWebScreen() throws Exception {
        open(server.baseUrl() + "/rebate/orders.html");
        String mall = server.baseUrl() + "/rebate/mall.html";

        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///trade/mall/web?params="
                + ParamsCodec.encode("{\"url\":\"" + mall + "\",\"title\":\"Mall\"}")));

        Intent started = nextStarted();
        assertEquals(BrowerActivity.class.getName(), started.getComponent().getClassName());
        assertTrue(started.getStringExtra("web_link"), started.getStringExtra("web_link").startsWith(mall));
    }

    @Test
    public void theCheckLoginRouteAsksASignedOutUserToSignInElseOpensItsRedirect() throws Exception {
        open(server.baseUrl() + "/rebate/orders.html");
        String mall = server.baseUrl() + "/rebate/mall.html";
        String route = "oblatia:///check/login?params=" + ParamsCodec.encode("{\"redirect_url\":\"" + mall + "\"}");

        assertTrue(QuavolixDilutions.getInstance().handleUri(route));
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        RebateUser.signIn("1002");
        assertTrue(QuavolixDilutions.getInstance().handleUri(route));
        assertEquals(mall, nextStarted().getStringExtra("web_link"));
    }

    @Test
    public void theShowRebateRouteShowsThePopupItsParamsDescribe() throws Exception {
        open(server.baseUrl() + "/rebate/orders.html");

        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///trade/showRebate?params="
                + ParamsCodec.encode("{\"Mall\":\"Apple Garden\",\"Text\":\"5% back\"}")));

        Dialog popup = ShadowDialog.getLatestDialog();
        assertTrue(popup.isShowing());
        ViewGroup root = (ViewGroup) ((ViewGroup) popup.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Apple Garden", ((TextView) root.getChildAt(0)).getText().toString());
        assertEquals("5% back", ((TextView) root.getChildAt(1)).getText().toString());
        // the params give no PlanGoText: the button reads the app's own word
        assertEquals("确定", ((TextView) ((ViewGroup) root.getChildAt(3)).getChildAt(2)).getText().toString());
    }
}
