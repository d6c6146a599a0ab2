/*
 * Configures Android WebViews for the app and manages JavaScript snippets that are run inside
 * loaded pages. The settings cover appearance, focus handling, the user agent, storage, caching,
 * zoom and cookies. The static UAType is set by the three-argument configWebViewSetting and read
 * by the two-argument overload, which resets it to 0 at its end, so a chosen type applies to one
 * configuration call only. Snippet lists come from a server response (getJavaScript) or a stored
 * JSON string (parseJson), with each array element wrapped as "javascript:<code>;". loadJavaScript
 * runs those entries through WebView.loadUrl, or a fixed set of element-hiding scripts when the
 * list is empty. saveCookie copies cookies from an AsyncHttpClient into a PersistentCookieStore.
 */
package com.talvotix.webclient;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvotix.common.BaseApiManage;
import com.talvotix.common.Constants;
import com.talvotix.entity.WebAdJsInfo;
import com.talvotix.utils.AppUtils;
import com.talvotix.utils.HttpClientUtil;
import com.talvotix.utils.Session;
import com.talvotix.utils.StringUtils;
import com.library.util.CollectionUtil;
import com.library.util.JsonUtil;
import com.library.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.PersistentCookieStore;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.util.ChannelUtil;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;
import org.apache.http.client.CookieStore;
import org.apache.http.cookie.Cookie;
import org.apache.http.impl.client.AbstractHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONTokener;

/**
 * Holds only static helpers and static state, so callers never create an instance; every WebView
 * configured in the process shares the two static fields.
 */
public class WebViewUtil {
    /**
     * Read only by configWebViewSetting and changed only through setDebugMode, so it affects
     * WebViews configured after the change.
     */
    private static boolean DEBUG = false;
    /**
     * Package-private, so code in this package can set it directly; 1 and 2 pick special
     * user-agent forms, and any other value gets the default form. It matters only on the branch
     * where the package check passes and the stored user agent is non-empty.
     */
    static int UAType = 0;//下一次configWebViewSetting使用的UA类型,设置后重置为0

    /**
     * 是否是返还app
     */
    private static boolean isFanhuanApp() {
        // Compares the running package name with one fixed id; the result picks which of the two
        // user-agent formats configWebViewSetting builds.
        if ("com.fanhuan".equals(AppContextProvider.getContext().getPackageName())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * webview设置
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    public static WebView configWebViewSetting(Context context, WebView webView) {
        // 去掉WebView滚动条
        webView.setHorizontalScrollBarEnabled(false);
        webView.setVerticalScrollBarEnabled(false);
        // Colour int 0 is fully transparent, so the drawing cache gets no solid background behind
        // the page.
        webView.setDrawingCacheBackgroundColor(0);
        webView.setFocusableInTouchMode(true);
        webView.setFocusable(true);

        webView.setAnimationCacheEnabled(false);
        webView.setDrawingCacheEnabled(true);

        // A white background shows in areas the page has not painted yet, such as during loading.
        webView.setBackgroundColor(context.getResources().getColor(
                android.R.color.white));
        webView.setWillNotCacheDrawing(false);
        webView.setAlwaysDrawnWithCacheEnabled(true);
        webView.setScrollbarFadingEnabled(true);
        webView.setSaveEnabled(true);
        // Runs before any page is loaded in this view, so page scripts cannot reach those bridge
        // names.
        removeJsInterface(webView);
        // 4.4 支持测试
        if (DEBUG && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
        //强制获取焦点
        webView.requestFocus(View.FOCUS_DOWN);
        // Requests focus again on every press and release so that inputs in the page can receive
        // the keyboard. The listener returns false, so the WebView still handles the same event
        // for scrolling and clicks.
        webView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.requestFocus();
                    }
                }
                return false;
            }
        });

        WebSettings webSettings = webView.getSettings();

        // The user agent is always built by appending to the WebView's default string, never by
        // replacing it.
        if (isFanhuanApp()) {
            // With an empty stored user agent this branch adds nothing, and the default string
            // stays unchanged.
            if (CollectionUtil.isNotEmpty(Session.newInstance(context).getUserAgent())) {
                String userAgentString = webSettings.getUserAgentString();
                if (UAType == 1) {
                    webSettings.setUserAgentString(userAgentString + " " + Session.newInstance(context).getUserAgent() +" dialog "+getDeviceInfo());
                }else if (UAType == 2){
                    webSettings.setUserAgentString(userAgentString + " " + Session.newInstance(context).getUserAgent());

                }else{
                    webSettings.setUserAgentString(userAgentString + " " + Session.newInstance(context).getUserAgent() + " " + getDeviceInfo());
                }
            }
        } else {
            // Example: with versionName "3.1" the appended text is "<package>/3.1 " followed by
            // the client tag and the channel in parentheses. If getAppVersion failed it returns
            // "", giving "<package>/ ".
            String ua = webSettings.getUserAgentString();
            String data = AppContextProvider.getContext().getPackageName() + "/" + getAppVersion() + " " +
                    "QuavoLixClient/2.0.0 (" + ChannelUtil.getChannel(AppContextProvider.getContext()) + ")";
            webSettings.setUserAgentString(ua + " " + data);
        }

        // Scripts must be on for both the injected snippets and the fallback scripts in
        // loadJavaScript to run.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        webSettings.setDatabaseEnabled(true);
        // getDir creates the directory in the app's private data area if it does not exist, so the
        // path handed to the database setting always points at an existing folder.
        String data = context.getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        webSettings.setDatabasePath(data);
        webSettings.setAppCacheEnabled(true);
        // 8 * 1024 * 1024 = 8,388,608 bytes, an 8 MiB application-cache limit.
        webSettings.setAppCacheMaxSize(8 * 1024 * 1024);
        String appCachePath = context.getApplicationContext()
                .getDir("cache", Context.MODE_PRIVATE).getPath();
        webSettings.setAppCachePath(appCachePath);
        // LOAD_NO_CACHE makes resources come from the network on each load instead of the HTTP
        // cache.
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // The geolocation database is kept in the app cache directory, so clearing the cache
        // clears it too.
        webSettings.setGeolocationDatabasePath(context.getCacheDir()
                .getAbsolutePath());
        webSettings.setAllowFileAccess(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings
                .setUseWideViewPort(true);
        webSettings
                .setLoadWithOverviewMode(true);
        // setDisplayZoomControls(false) hides the on-screen zoom buttons; pinch zoom, enabled by
        // setBuiltInZoomControls above, still works. The check uses Constants.API, not
        // Build.VERSION.SDK_INT.
        if (com.talvotix.common.Constants.API > 11) {
            webSettings.setDisplayZoomControls(false);

        }
        webSettings.setAllowContentAccess(true);
        // Used only when a page does not declare its own character encoding.
        webSettings.setDefaultTextEncodingName("utf-8");
        // Lets page scripts call window.open without a user tap.
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(true);
        //WebView允许调用JS
        webSettings.setJavaScriptEnabled(true);
        // Also gated on Constants.API. File-URL pages may not read other files or other origins,
        // and media may start without a user gesture.
        if (com.talvotix.common.Constants.API > 16) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            webSettings.setMediaPlaybackRequiresUserGesture(false);
        }
        // On 4.4 and newer images load as soon as they arrive; below it these settings leave
        // automatic image loading off.
        if ((Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)) {//android 4.4
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // From API 21, compatibility mode lets HTTPS pages load some HTTP sub-resources instead of
        // blocking all of them.
        if (Build.VERSION.SDK_INT >= 21) {
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // createInstance must come before CookieSyncManager.getInstance, which throws
        // IllegalStateException otherwise. After these cookie calls UAType is reset, so the next
        // two-argument call uses the default user-agent form.
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().setAcceptCookie(true);
        CookieSyncManager.getInstance().sync();
        // 注意一定要重置
        UAType = 0;
        return webView;
    }

    /**
     * 按指定UA类型进行webview设置
     */
    public static WebView configWebViewSetting(Context context, WebView webView, int uaType) {
        // Sets the shared static field that the two-argument overload reads, then delegates to it;
        // that overload puts it back to 0 when it finishes.
        UAType = uaType;
        configWebViewSetting(context, webView);
        return webView;
    }

    /**
     * 移除系统默认注入的JS接口
     */
    private static void removeJsInterface(WebView webView) {
        // The three names are removed from this view so that page scripts cannot call objects
        // registered under them.
        webView.removeJavascriptInterface("searchBoxJavaBridge_");
        webView.removeJavascriptInterface("accessibility");
        webView.removeJavascriptInterface("accessibilityTraversal");
    }


    /**
     * Builds a store over the app context, which reads cookies persisted earlier, such as by
     * saveCookie, and logs the store's string form at debug level.
     */
    public static void showCookie() {
        PersistentCookieStore cookiestore = new PersistentCookieStore(AppContextProvider.getContext());
        CookieStore store = cookiestore;
        if (store != null) {
            LogUtil.debug("cookies:" + store.toString());
        }

    }


    /**
     * Returns the versionName of the app's own package; any exception is printed and "" is
     * returned, which appears as an empty version in the user agent.
     */
    private static String getAppVersion() {
        String version = "";
        try {
            PackageManager manager = AppContextProvider.getContext().getPackageManager();
            PackageInfo info = manager.getPackageInfo(AppContextProvider.getContext().getPackageName(), 0);
            version = info.versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 得到Base64编码的设备id
     */
    private static String getDevId() {
        // Starts as "" so that any failure below leaves an empty id instead of null.
        String uId = "";
        try {

            // The character class strips whitespace, tabs, newlines and '*' from the Base64 text,
            // keeping the id on one line inside the user-agent string. Any exception is swallowed,
            // and the "" default is returned.
            uId = StringUtils.getBase64(Session.getInstance().getDeviceId()).replaceAll("[\\s*\t\n\r]", "");
        } catch (Exception e) {
        }
        return uId;
    }

    /**
     * 获得设备信息
     */
    private static String getDeviceInfo() {
        // Both flags lead to the same "devId=<id> statinfo=<info>" text; when neither is set the
        // result is "", and the user agent then carries no device data.
        if (Session.getInstance().isChangePolicyKeyStatus()) {
            return "devId=" + getDevId() + " statinfo=" + AppUtils.getStatInfo();
        }
        if (Session.getInstance().isClickKnow()) {
            return "devId=" + getDevId() + " statinfo=" + AppUtils.getStatInfo();
        }
        return "";
    }

    /**
     * 保存cookie
     */
    public static void saveCookie(Context context, AsyncHttpClient httpHelper) {
        // The cast requires the client behind AsyncHttpClient to be an AbstractHttpClient; any
        // other type throws ClassCastException here.
        AbstractHttpClient httpClient = (AbstractHttpClient) httpHelper.getHttpClient();
        // 取得 Cookie 对象
        List<Cookie> cookies = httpClient.getCookieStore().getCookies();

        // A fresh store over the given context; each cookie from the client's in-memory store is
        // added to it in list order.
        PersistentCookieStore cookiestore = new PersistentCookieStore(context);

        for (int i = 0; i < cookies.size(); i++) {
            Cookie cookie = cookies.get(i);
            cookiestore.addCookie(cookie);
            LogUtil.debug("cookieName=" + cookie.getName());
        }

    }

    /**
     * 得到注入的js列表
     */
    public static ArrayList<WebAdJsInfo> getJavaScript(final Context context) {
        // The list is returned at once, still empty, and is filled later when the request
        // succeeds. A caller reading it right after return sees no items, and it stays empty if
        // the request fails.
        final ArrayList<WebAdJsInfo> webJsList = new ArrayList<WebAdJsInfo>();
        HttpClientUtil.getInstance().get(context, BaseApiManage.getInstance().getWebAd(), new AsyncHttpResponseHandler() {

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                // On failure only the response bytes are logged; the list is left empty.
                CollectionUtil.logBytes("webViewUtil", responseBody);

            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // Items are added only if every check passes: non-empty bytes, non-empty text,
                // valid JSON, and a non-empty array.
                if (CollectionUtil.hasData(responseBody)) {
                    try {
                        // new String(byte[]) decodes with the platform default charset.
                        String result = new String(responseBody);
                        if (CollectionUtil.isNotEmpty(result)) {
                            if (JsonUtil.isJson(result)) {
                                JSONArray jsonArray = new JSONArray(result);
                                if (jsonArray != null && jsonArray.length() > 0) {
                                    // The whole raw response is stored in the session before any
                                    // item is built, so parseJson can rebuild the same list later
                                    // from it.
                                    Session.newInstance(context).setJsList(result);
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        WebAdJsInfo info = new WebAdJsInfo();
                                        // Example: the element foo() becomes "javascript:foo();".
                                        // Every backslash is removed first, so code whose text
                                        // contains backslashes runs in altered form.
                                        info.jsFunctionInfo = "javascript:" + jsonArray.optString(i).replace("\\", "") + ";";
                                        webJsList.add(info);
                                    }
                                }

                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

            }
        });
        return webJsList;
    }

    public static boolean geIsFilter(String url) {
        String filterDevice = "ZTE Grand S II LTE, ZTE S291, X9007, A0001, MI 2S, X900, R8007, vivo X3F, GiONEE E6, vivo X520L, vivo X510L, vivo X3S, vivo Y18l, vivo X710L, TCL_S725T, Coolpad 8297W\uff0c HUAWEI G750-T20";
        if (filterDevice.contains(Build.MODEL) && Build.VERSION.SDK_INT < 19 && (!url.contains("天猫") || !url.contains("tmall"))) {
            return false;
        } else {
            return false;
        }
    }

    /**
     * 加载注入的js
     */
    public static void loadJavaScript(ArrayList<WebAdJsInfo> webJsList, WebView webView) {
        // Any exception while loading scripts is caught and logged, so a bad entry never reaches
        // the caller.
        try {
            if (webView != null) {
                // A list with items runs only those entries; an empty list falls back to the fixed
                // scripts below.
                if (CollectionUtil.hasItems(webJsList)) {
                    for (WebAdJsInfo webAdJsInfo : webJsList) {
                        if (webView != null && webAdJsInfo != null) {
                            // Entries from getJavaScript and parseJson always pass this check;
                            // entries built elsewhere without the "javascript:" prefix are skipped
                            // silently.
                            if (CollectionUtil.isNotEmpty(webAdJsInfo.jsFunctionInfo) && webAdJsInfo.jsFunctionInfo.startsWith("javascript:")) {
                                webView.loadUrl(webAdJsInfo.jsFunctionInfo);
                            }
                        }
                    }
                } else {
                    if (webView == null) return;
                    // Each fallback script polls every 10 ms because the target element may be
                    // added by page scripts after load. cont starts at 1 and polling stops once it
                    // exceeds 300, about 300 ticks or 3 seconds. This first one keeps the page's
                    // first link on one line, clipping overflow.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByTagName(\"a\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByTagName(\"a\")[0].style.whiteSpace = \"nowrap\";document.getElementsByTagName(\"a\")[0].style.overflow =\"hidden\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Same polling pattern; this and each following script hides one element by id
                    // once it appears, then stops its timer.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"smartAd\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"smartAd\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"down_app\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"down_app\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"toapp\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"toapp\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // Class-based variants hide only the first element with that class; later
                    // matches stay visible.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"wwSmt-pull\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"wwSmt-pull\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"home-clientapp-entry\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"home-clientapp-entry\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"J_GlobalSmartBanner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"J_GlobalSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"index-download-app\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"index-download-app\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"J_smartBanner\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"J_smartBanner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"footer_banner\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"footer_banner\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"banner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"banner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"pop\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"pop\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"download\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"top-dload\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"top-dload\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"mod_download\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"mod_download\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");


                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"m_appdl_tem\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"m_appdl_tem\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"globalPopupAppDownload\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"globalPopupAppDownload\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");
                    // These class names are matched exactly as written, like the others.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"FWxPBqCE\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"FWxPBqCE\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"EFweNTCq\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"EFweNTCq\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");


                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"app_download\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"app_download\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementsByClassName(\"blue\")[0];\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){ document.getElementsByClassName(\"blue\")[0].style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");


                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tvar cont=1;\n" +
                            "\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\tvar l = document.getElementById(\"J_BottomSmartBanner\");\n" +
                            "\t\t\tcont++;\n" +
                            "\t\t\tif(l){document.getElementById(\"J_BottomSmartBanner\").style.display=\"none\";clearInterval(timer);}\n" +
                            "\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t},10);\n" +
                            "\t})();");

                    // Runs only when the page URL contains the given host text at an index above
                    // 0. It relies on the page defining a jQuery-style $ with each, attr, parents,
                    // remove and css. Links whose id contains "-close" have their ancestor divs
                    // removed, body top padding is set to 0, and two classes of elements are
                    // removed. The interval is cleared on its first tick, so this pass runs once,
                    // about 10 ms after injection.
                    webView.loadUrl("javascript:(function (){\n" +
                            "\t\tif(location.href.indexOf(\"h5.m.taobao.com\")>0){\n" +
                            "\t\t\tvar cont=1;\n" +
                            "\t\t\tvar timer=setInterval(function(){\n" +
                            "\t\t\t\tcont++;\n" +
                            "\t\t\t\t$(\"a\").each(function() {\n" +
                            "\t\t\t\t\tif(($(this).attr(\"id\")||\"\").match(\"-close\")) {\n" +
                            "\t\t\t\t\t\t$(this).parents(\"div\").remove();\n" +
                            "\t\t\t\t\t\t$(\"body\").css({\"padding-top\":0});\n" +
                            "\t\t\t\t\t}\n" +
                            "\t\t\t\t});\n" +
                            "\t\t\t\t$(\".native-entrance,.download-adv\").remove();\n" +
                            "\t\t\t\tclearInterval(timer);\n" +
                            "\t\t\t\tif(cont>300){clearInterval(timer);}\n" +
                            "\t\t\t},10);\n" +
                            "\t\t}\n" +
                            "\t})();");
                }
            }
        } catch (Exception e) {
            // Messages here and in parseJson carry a different class name as prefix; search logs
            // for that text.
            LogUtil.debug("BaseWebViewClient loadJavaScript error:" + e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * 解析为js列表
     */
    public static ArrayList<WebAdJsInfo> parseJson(String json) {
        // Three outcomes: a JSON array gives one entry per element, wrapped as in getJavaScript;
        // any other JSON value gives an empty list; and a parse failure is caught, with null
        // returned.
        try {
            ArrayList<WebAdJsInfo> list = new ArrayList<WebAdJsInfo>();
            // nextValue reads only the first value in the text, so anything after the array is
            // ignored.
            Object jsonObj = new JSONTokener(json).nextValue();
            if (jsonObj instanceof JSONArray) {
                JSONArray jsonArray = (JSONArray) jsonObj;
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        WebAdJsInfo info = new WebAdJsInfo();
                        info.jsFunctionInfo = "javascript:" + jsonArray.optString(i).replace("\\", "") + ";";
                        list.add(info);
                    }
                }
            }
            return list;
        } catch (Exception e) {
            LogUtil.debug("BaseWebViewClient parseJson error:" + e.getMessage());
            e.printStackTrace();
        }
        // Reached only after an exception, so callers must handle null separately from an empty
        // list.
        return null;
    }

    /**
     * Affects only configWebViewSetting calls made after it.
     */
    public static void setDebugMode(boolean debugMode) {
        DEBUG = debugMode;
    }

}
