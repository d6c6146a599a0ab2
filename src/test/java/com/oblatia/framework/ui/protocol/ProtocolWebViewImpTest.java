package com.oblatia.framework.ui.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.share.ui.TranscultShareActivity;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.WebViewDO;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The JS bridge of the app's web screen: a page's oblatia:/// call reaches its route on
 * ProtocolWebViewImp through the router, and the route's result goes back into the page.
 */
@RunWith(RobolectricTestRunner.class)
public class ProtocolWebViewImpTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private WebViewActivity screen;
    private WebView page;

    /** Opens the app's web screen on a page, as the /web route does. */
    private void open(String url) throws Exception {
        String params = ParamsCodec.encode("{\"url\":\"" + url + "\",\"title\":\"Tips\"}");
        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///web?params=" + params));
        screen = AppUnderTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        page = (WebView) findWebView(screen.getWindow().getDecorView()).getView();
        AppUnderTest.idleUntil(() -> shadowOf(page).getLastLoadedUrl() != null, 5000);
    }

    private static CustomWebView findWebView(View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CustomWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aPageLinkToTopbarTitleRetitlesTheScreen() throws Exception {
        open(server.baseUrl() + "/tips.html");
        String uri = "oblatia:///topbar/title?params=" + ParamsCodec.encode("{\"title\":\"Cycle tips\"}");

        assertTrue(shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, uri));

        assertEquals("Cycle tips", ((TextView) screen.findViewById(R.id.web_tv_title)).getText().toString());
    }

    @Test
    public void aBridgeCallReachesItsRouteAndItsResultGoesBackToThePage() throws Exception {
        open(server.baseUrl() + "/tips.html");
        // the app signs in as a guest at its start
        AppUnderTest.awaitGuest();
        callBridge("{\"methodName\":\"userInfo/get\",\"callback_id\":7,\"data\":{\"keys\":\"[\\\"hasLogin\\\",\\\"userid\\\"]\"}}");
        AppUnderTest.idleUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("callback_id"), 60000);

        JSONObject message = messageToPage();
        assertEquals("userInfo/get", message.getString("methodName"));
        assertEquals(7, message.getInt("callback_id"));
        JSONObject user = message.getJSONObject("data");
        assertFalse(user.getBoolean("hasLogin"));
        // the guest account that the app got from its server at the start
        assertEquals(1, server.user(user.getInt("userid")).getInt("is_virtual"));
    }

    @Test
    public void aPageHearsTheResultOfItsShare() throws Exception {
        open(server.baseUrl() + "/tips.html");
        // WeChat is on the phone: the share list offers only the platforms whose app is there
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        wechat.applicationInfo = new ApplicationInfo();
        wechat.applicationInfo.packageName = wechat.packageName;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        // the see-through share screen that the page's share/do opens over it
        WebViewDO data = new WebViewDO();
        data.setType("1");
        data.setTitle("Tips");
        data.setUrl(server.baseUrl() + "/tips.html");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TranscultShareActivity.class);
        intent.putExtra("share_data", data);
        TranscultShareActivity share = AppUnderTest.open(intent);
        ViewGroup row = (ViewGroup) ((Dialog) ShadowDialog.getLatestDialog()).findViewById(com.oblatia.framework.share.R.id.ll_top_share);

        row.getChildAt(0).performClick();
        AppUnderTest.idleUntil(() -> String.valueOf(shadowOf(page).getLastEvaluatedJavascript()).contains("\"eventName\":\"share/do\""), 5000);

        assertTrue(share.isFinishing());
        assertTrue(shadowOf(page).getLastEvaluatedJavascript().contains("\"status\":0"));
    }

    /** The page calls tlsj.callURIBridge(message), the object the web screen gave its page. */
    private void callBridge(String message) throws Exception {
        Object bridge = shadowOf(page).getJavascriptInterface("tlsj");
        bridge.getClass().getMethod("callURIBridge", String.class).invoke(bridge, message);
    }

    /** The message in the last script the app ran in the page. */
    private JSONObject messageToPage() throws Exception {
        String script = shadowOf(page).getLastEvaluatedJavascript();
        Matcher matcher = Pattern.compile("var result=(\\{.*\\});window").matcher(script);
        assertTrue(script, matcher.find());
        return new JSONObject(matcher.group(1));
    }
}
