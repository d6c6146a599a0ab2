package com.oblatia.framework.ui.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.oblatia.common.apm.db.ApmDatabaseProvider;
import com.oblatia.common.apm.db.webperf.WebPerfJsBridge;
import com.oblatia.common.apm.db.webperf.WebViewBean;
import com.oblatia.common.new_apm.db.ApmDatabase;
import com.oblatia.common.new_apm.db.ApmEvent;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.oblatia.framework.ui.R;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The app's web screen, opened by the Dilutions web routes on a page of the app's server: its
 * title bar, the page in the web view (the system one, as the X5 core cannot load here), back
 * through the page history and pull-to-refresh.
 */
@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;

    private WebViewActivity openByRoute(String path, String page) throws Exception {
        String params = ParamsCodec.encode("{\"url\":\"" + page + "\",\"title\":\"Help\"}");
        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia://" + path + "?params=" + params));
        WebViewActivity screen = AppUnderTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        AppUnderTest.idleUntil(() -> systemWebView(screen).getLastLoadedUrl() != null, 5000);
        return screen;
    }

    private static CustomWebView findWebView(View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                CustomWebView found = findWebView(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The system web view that the X5 view carries its page in. */
    private static ShadowWebView systemWebView(WebViewActivity screen) {
        return shadowOf((android.webkit.WebView) findWebView(screen.getWindow().getDecorView()).getView());
    }

    @Test
    public void aPageOpensUnderItsTitleAndBackGoesThroughItsHistoryThenCloses() throws Exception {
        String page = server.baseUrl() + "/help.html";
        WebViewActivity screen = openByRoute("/web", page);

        TextView title = (TextView) screen.findViewById(R.id.web_tv_title);
        assertEquals("Help", title.getText().toString());
        ShadowWebView web = systemWebView(screen);
        // the page of the app's server, with the environment the app runs in
        assertEquals(page + "?env=prod", web.getLastLoadedUrl());
        // no right button was asked for, so none shows
        assertEquals(View.GONE, screen.findViewById(R.id.web_tv_right).getVisibility());

        // the user follows a link on the page (the shadow engine keeps the history the page makes),
        // then taps the back arrow: the page goes back
        web.pushEntryToHistory(web.getLastLoadedUrl());
        web.pushEntryToHistory(server.baseUrl() + "/help/more.html");
        screen.findViewById(R.id.web_iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(screen.isFinishing());

        // at the first page, back closes the screen
        screen.findViewById(R.id.web_iv_left).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void pullingTheRefreshablePageDownReloadsIt() throws Exception {
        WebViewActivity screen = openByRoute("/web/refresh", server.baseUrl() + "/news.html");
        View pull = screen.findViewById(R.id.pull_scrollview);

        long now = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 10, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 200, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_MOVE, 100, 800, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(now, now + 150, MotionEvent.ACTION_UP, 100, 800, 0));

        assertEquals(1, systemWebView(screen).getReloadInvocations());
    }

    @Test
    public void anOrderLinkOfThePageOpensThatOrdersPage() throws Exception {
        WebViewActivity screen = openByRoute("/web", server.baseUrl() + "/help.html");
        ShadowWebView web = systemWebView(screen);

        // the page follows an app link that carries a ttid and an order id
        web.getWebViewClient().shouldOverrideUrlLoading((android.webkit.WebView) findWebView(screen.getWindow().getDecorView()).getView(),
                "taobao://h5.m.taobao.com/order.htm?ttid=700?orderId=42");
        shadowOf(Looper.getMainLooper()).idle();

        // the order page of that order opens
        assertTrue(web.getLastLoadedUrl(), web.getLastLoadedUrl().contains("odetail.htm?orderId=42&archive=0"));
    }

    @Test
    public void thePageLoadTimesThePageReportsAreStored() throws Throwable {
        String page = server.baseUrl() + "/help.html";
        WebViewActivity screen = openByRoute("/web", page);

        // what the perf script the screen injects sends, once the page has loaded
        Object apm = systemWebView(screen).getJavascriptInterface(WebPerfJsBridge.JS_INTERFACE_NAME);
        apm.getClass().getMethod("onApm", String.class).invoke(apm,
                "{\"entry\":{\"url\":\"" + page + "\",\"startTime\":1000,\"totalMills\":350,\"blankTime\":120},\"resource\":[]}");

        // stored in the APM database, then handed over to the upload store as an "apm_webview" event;
        // both are read off the main thread, as Room requires
        List<String> stored = new ArrayList<>();
        AppUnderTest.idleUntil(() -> !readStored(screen, stored).isEmpty(), 60000);
        assertEquals(stored.toString(), 1, stored.size());
        assertTrue(stored.get(0), stored.get(0).contains(page) && stored.get(0).contains("350") && stored.get(0).contains("120"));
    }

    private static List<String> readStored(Context context, List<String> out) {
        Thread reader = new Thread(() -> {
            List<String> found = new ArrayList<>();
            for (WebViewBean bean : ApmDatabaseProvider.getInstance(context).getWebViewDao().getAll()) {
                found.add(Arrays.toString(bean.getValues()));
            }
            for (ApmEvent event : ApmDatabase.getInstance(context).getDao().getAll()) {
                if ("apm_webview".equals(event.type)) {
                    found.add(event.data);
                }
            }
            synchronized (out) {
                out.clear();
                out.addAll(found);
            }
        });
        reader.start();
        try {
            reader.join(5000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        synchronized (out) {
            return new ArrayList<>(out);
        }
    }
}
