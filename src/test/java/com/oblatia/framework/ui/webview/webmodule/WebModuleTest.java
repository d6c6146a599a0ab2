package com.oblatia.framework.ui.webview.webmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;

import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.dilutions.codec.ParamsCodec;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.configlist.ConfigManagerHolder;
import com.oblatia.framework.ui.staticresource.StaticResourceController;
import com.oblatia.framework.ui.utils.CacheKeyUtils;
import com.oblatia.framework.ui.webview.WebViewActivity;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.velnenex.menstrualcycle.AppUnderTest;
import com.velnenex.menstrualcycle.ServerUnderTest;
import com.velnenex.standin.StandInServer;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowWebView;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.io.FileWriter;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Collections;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import okio.Okio;

/**
 * Offline web modules: a template module stored on this machine (its config.json and files in the
 * module folder, its entry in the template list, its stored version) is what the web screen shows
 * for a page that names it, and its files answer the page's requests in place of the network.
 */
@RunWith(RobolectricTestRunner.class)
public class WebModuleTest {

    private static final String REG = "mywtb_name=tips";
    @Rule
    public final ServerUnderTest serverUnderTest = new ServerUnderTest();
    private final StandInServer server = serverUnderTest.server;
    private Context context;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
    }

    /** Stores the module as the template list and the module downloader leave it. */
    private void storeModule() throws Exception {
        String src = server.baseUrl() + "/modules/tips.zip";
        SharedPrefUtil.putString("H5SourceModule",
                "[{\"reg\":\"" + REG + "\",\"src\":\"" + src + "\",\"version\":\"template\"}]", context);
        SharedPrefUtil.putString("web_module_" + CacheKeyUtils.getKey(REG), src, context);
        String dir = WebModuleUtils.getInstance().getModuleCacheDir(context, REG);
        write(new File(dir, "config.json"), "{\"tips/index.html\":{\"index\":\"index.html\",\"api\":\""
                + server.baseUrl() + "/tips/api\",\"onlyFile\":false}}");
        write(new File(dir, "index.html"), "<html><body>tips stored here</body></html>");
        write(new File(dir, "css/tips.css"), "body{color:red}");
    }

    private static void write(File file, String text) throws Exception {
        file.getParentFile().mkdirs();
        try (FileWriter out = new FileWriter(file)) {
            out.write(text);
        }
    }

    private static boolean runUntil(BooleanSupplier done, long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            Thread.sleep(10);
        }
        return done.getAsBoolean();
    }

    private static CustomWebView findWebView(View view) {
        if (view instanceof CustomWebView) {
            return (CustomWebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                CustomWebView found = findWebView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static WebResourceRequest get(String url, String referer) {
        return new WebResourceRequest() {
            public android.net.Uri getUrl() { return android.net.Uri.parse(url); }
            public boolean isForMainFrame() { return false; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return false; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() {
                return referer == null ? Collections.emptyMap() : Collections.singletonMap("Referer", referer);
            }
        };
    }

    private WebView openPage(String page) throws Exception {
        String params = ParamsCodec.encode("{\"url\":\"" + page + "\",\"title\":\"Tips\"}");
        assertTrue(QuavolixDilutions.getInstance().handleUri("oblatia:///web?params=" + params));
        WebViewActivity screen = AppUnderTest.open(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        return (WebView) findWebView(screen.getWindow().getDecorView()).getView();
    }

    @Test
    public void aPageTheModuleConfigDoesNotListIsLoadedFromTheNetwork() throws Exception {
        storeModule();
        String page = server.baseUrl() + "/tips/other.html?mywtb_name=tips";
        ShadowWebView shadow = shadowOf(openPage(page));
        assertTrue(runUntil(() -> shadow.getLastLoadedUrl() != null, 5000));

        assertEquals(page + "&env=prod", shadow.getLastLoadedUrl());
        assertNull(shadow.getLastLoadDataWithBaseURL());
    }

    @Test
    public void aStoredModuleIsShownAndServesThePageInPlaceOfTheNetwork() throws Exception {
        storeModule();
        String page = server.baseUrl() + "/tips/index.html?mywtb_name=tips";
        WebView web = openPage(page);
        ShadowWebView shadow = shadowOf(web);
        assertTrue(runUntil(() -> shadow.getLastLoadDataWithBaseURL() != null, 5000));

        // the stored page is shown under the page's own address; the network page is not loaded
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("tips stored here"));
        assertTrue(shadow.getLastLoadDataWithBaseURL().baseUrl.startsWith(page));
        assertNull(shadow.getLastLoadedUrl());

        // the page's stylesheet is answered from the module's files
        WebResourceResponse css = shadow.getWebViewClient().shouldInterceptRequest(web, get(server.baseUrl() + "/tips/css/tips.css", page));
        assertNotNull(css);
        assertEquals("body{color:red}", Okio.buffer(Okio.source(css.getData())).readUtf8());
    }

    @Test
    public void aModuleOnlyOnTheServerIsDownloadedUnpackedAndShownNextTime() throws Exception {
        // the template list names the module's package on the server; nothing of it is stored here
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            String[][] files = {{"config.json", "{\"tips/index.html\":{\"index\":\"index.html\",\"api\":\"\",\"onlyFile\":false}}"},
                    {"index.html", "<html><body>tips from the package</body></html>"}};
            for (String[] file : files) {
                out.putNextEntry(new ZipEntry(file[0]));
                out.write(file[1].getBytes(StandardCharsets.UTF_8));
                out.closeEntry();
            }
        }
        server.putFile("/modules/tips.zip", zip.toByteArray());
        SharedPrefUtil.putString("H5SourceModule", "[{\"reg\":\"" + REG + "\",\"src\":\""
                + server.baseUrl() + "/modules/tips.zip\",\"version\":\"template\"}]", context);

        // the first visit fetches the package, which is unpacked into the module folder
        String page = server.baseUrl() + "/tips/index.html?mywtb_name=tips";
        openPage(page);
        File config = new File(WebModuleUtils.getInstance().getModuleCacheDir(context, REG), "config.json");
        assertTrue(runUntil(config::exists, 5000));

        // the next visit shows the page from the package
        ShadowWebView shadow = shadowOf(openPage(page));
        assertTrue(runUntil(() -> shadow.getLastLoadDataWithBaseURL() != null, 5000));
        assertTrue(shadow.getLastLoadDataWithBaseURL().data.contains("tips from the package"));
    }

    @Test
    public void theConfigListsModuleIsStoredAsTheTemplateList() throws Exception {
        String src = server.baseUrl() + "/modules/tips.zip";
        server.putConfig("H5Source", new JSONObject().put("list", new JSONObject().put("data", new JSONObject()
                .put("tips", new JSONObject().put("reg", REG).put("src", src).put("version", "template")))));
        // the config list is fetched once the app has a user id (the start's guest)
        assertTrue(AppUnderTest.awaitGuest());
        ConfigManagerHolder.INSTANCE.refresh();

        assertTrue(AppUnderTest.idleUntil(() -> src.equals(StaticResourceController.getInstance().getResourceUrl(context, REG)), 60000));
        assertTrue(SharedPrefUtil.getString("H5SourceModule", context).contains(REG));
    }
}
