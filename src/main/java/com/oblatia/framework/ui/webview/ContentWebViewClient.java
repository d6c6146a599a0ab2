/*
 * Runs a web page inside the app. It reacts to the page's start, finish and error callbacks,
 * decides which links the app handles itself, and serves sub-resources from local template files
 * or a disk cache. onPageStarted and onPageFinished bracket a visit: the first start posts a
 * "start" load-statistics event, and the next finish posts an "end" event built from visitedUrls.
 * onPageFinished also tracks a leave event and an enter event whenever the finished URL differs
 * from lastUrl. It then settles which of the loading view, web view and pull-to-refresh container
 * is shown, and injects a small JavaScript bridge. shouldOverrideUrlLoading passes each link
 * through an ordered chain of handlers, while interceptRequest chooses between local files, the
 * cache and the default network load; APK links go through handleDownload and may need a confirm
 * dialog before startDownload.
 */
package com.oblatia.framework.ui.webview;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.QuavolixFramework;
import com.oblatia.framework.download.DownloadExtra;
import com.oblatia.framework.download.DownloadManager;
import com.oblatia.framework.download.DownloadTask;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.R;
import com.oblatia.framework.ui.base.LinganActivity;
import com.oblatia.framework.ui.event.WebViewStatisticsEvent;
import com.oblatia.framework.ui.event.WebViewStatisticsType;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.framework.ui.protocol.StatisticsFactory;
import com.oblatia.framework.ui.statusbar.ImmersiveStatusBarHelper;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.WebUrlHelper;
import com.oblatia.framework.ui.views.LoadingView;
import com.oblatia.framework.ui.watch.UIPageWatcherController;
import com.oblatia.framework.ui.webview.cache.CacheUtils;
import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.framework.ui.webview.intercept.UrlInterceptor;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.webview.prefetch.PrefetchResourcesManager;
import com.oblatia.framework.ui.webview.protocol.model.AdPageLoadStatistics;
import com.oblatia.framework.ui.webview.protocol.model.PageLoadStatistics;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.oblatia.framework.ui.webview.webmodule.WebModule;
import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshLinearlayoutView;
import com.oblatia.framework.util.FileProviderUtils;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ContentWebViewClient extends WebViewClient {
    private static final String TAG = "webview-QuavolixWebViewClient";
    /**
     * Set to true by onReceivedError and read by onPageFinished. onPageFinished either clears it
     * at once or posts a delayed runnable, depending on a config switch.
     */
    public boolean loadError = false;
    /**
     * The last link starting with "http" that shouldOverrideUrlLoading saw, recorded through
     * rememberUrl. resolveUrl falls back to the view's own URL while this is empty.
     */
    public String lastHttpUrl;
    Fragment fragment;
    /**
     * The URL last reported as entered. Each finished URL is compared against it to decide whether
     * leave and enter page events are sent. It stays empty until the second onPageFinished and
     * then starts from startUrl.
     */
    private String lastUrl = "";//最后的Url
    /**
     * Filled on the first onPageFinished, either from WebViewActivity or from the finished URL.
     * Later finishes use it as the starting value of lastUrl.
     */
    private String startUrl = "";
    private TextView titleView;
    private WebModule webModule;
    /**
     * True while a "start" event is still owed. onPageStarted clears it when it reports the start,
     * and onPageFinished sets it again after reporting the end, so each start/end pair is sent in
     * order.
     */
    private boolean pendingStart = true;
    private boolean fromBridge;
    private UrlRuleHandler ruleHandler;
    /**
     * Both this flag and trackingEnabled must be true before showNonWifiDialog registers a
     * wait-download callback on the APK controller.
     */
    private boolean loadingViewHidden;
    private boolean trackingEnabled;
    private int pendingCount = 0;
    /**
     * A one-shot request that doUpdateVisitedHistory consumes: it clears the flag and then wipes
     * the back stack.
     */
    private boolean historyCleared = false;
    private boolean apkAutoDownload;
    public Activity activity;
    private boolean cacheEnabled = true;
    /**
     * When true, interceptResource does not download resources that are missing from the cache and
     * lets the web view load them itself.
     */
    private boolean networkFail = false;
    private boolean handleLoading = true;
    /**
     * When true, onPageFinished leaves loadingView as it is instead of hiding it.
     */
    private boolean fromWebPureProtocol = false;
    WebView webView;
    /**
     * Memo from a request URL to the local template file resolved for it from a web Referer. Only
     * non-null paths are stored, so failed lookups are retried on later requests. The concurrent
     * map allows reads and writes from request callbacks without extra locking.
     */
    private Map<String, String> resourceMap = new ConcurrentHashMap<>();
    private WebViewBottomBarController navListener = null;
    private String currentUrl;
    private boolean titleHidden;
    private boolean titleBarVisible;
    private boolean pullLabelEnabled;
    private PullToRefreshLinearlayoutView pullRefreshView;
    private TextView pullLabel;
    /**
     * Taken from the global controller at construction. canIntercept turns it off for the rest of
     * this client's life once a URL opts out or matches the allowed list.
     */
    private boolean interceptEnabled = true;
    private ImageView floatImage;
    private WebApkDownloadController apkController = null;
    /**
     * Enables the shortcut in handleDownload that installs an APK whose download task has already
     * finished.
     */
    private boolean apkDownloadEnabled = false;
    /**
     * Cleared by onReceivedError and set nowhere else in this class, so once any error arrives
     * every later end report carries status 0.
     */
    private boolean pageOk = true;
    //页面加载状态追踪
    private PageLoadStatistics pageStats;
    // 广告页面状态追踪
    private AdPageLoadStatistics adPageStats;
    /**
     * Read by isAdStatsPending; when no ad statistics are given, any value other than 1 counts as
     * pending.
     */
    private int pageSource;
    private String pageTag;
    /**
     * Insertion-ordered and free of duplicates. The last element becomes landing_url in the end
     * report, and the set is emptied after each report.
     */
    private Set<String> visitedUrls = new LinkedHashSet<String>();
    private LoadingView loadingView;
    private ImageView backButtonImage;
    private WebViewParamsExtra paramsExtra;

    /**
     * Every other constructor chains here, so the intercept flag and the rule handler are always
     * set up. Optional views and statistics are filled in afterwards.
     */
    public ContentWebViewClient(Activity activity, WebView webView) {
        super();
        this.activity = activity;
        this.webView = webView;
        this.pendingStart = true;
        this.interceptEnabled = WebViewController.getInstance().isEnabled();
        ruleHandler = new UrlRuleHandler();
    }

    public ContentWebViewClient(Activity activity, WebView webView, LoadingView loadingView) {
        this(activity, webView);
        this.loadingView = loadingView;
    }

    public ContentWebViewClient(Activity activity, WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullRefreshView, TextView pullLabel) {
        this(activity, webView);
        this.loadingView = loadingView;
        this.pullRefreshView = pullRefreshView;
        this.pullLabel = pullLabel;
    }

    /**
     * A non-null pageStats switches on start/end load reporting and route collection in
     * onPageStarted, shouldOverrideUrlLoading and onPageFinished.
     */
    public ContentWebViewClient(final Activity activity, final WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullRefreshView, TextView pullLabel,
                                PageLoadStatistics pageStats) {
        this(activity, webView, loadingView, pullRefreshView, pullLabel);
        this.pageStats = pageStats;
    }

    public ContentWebViewClient(final Activity activity, final WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullRefreshView, TextView pullLabel,
                                PageLoadStatistics pageStats, AdPageLoadStatistics adPageStats) {
        this(activity, webView, loadingView, pullRefreshView, pullLabel);
        this.pageStats = pageStats;
        this.adPageStats = adPageStats;
    }

    /**
     * pageSource and adPageStats only feed isAdStatsPending and the statistics protocol calls;
     * they never affect which views are shown.
     */
    public ContentWebViewClient(final Activity activity, final WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullRefreshView, TextView pullLabel,
                                PageLoadStatistics pageStats, AdPageLoadStatistics adPageStats, int pageSource) {
        this(activity, webView, loadingView, pullRefreshView, pullLabel);
        this.pageStats = pageStats;
        this.adPageStats = adPageStats;
        this.pageSource = pageSource;
    }


    public ContentWebViewClient(final Activity activity, final WebView webView, LoadingView loadingView, PullToRefreshLinearlayoutView pullRefreshView, TextView pullLabel,
                                PageLoadStatistics pageStats, AdPageLoadStatistics adPageStats, int pageSource, String pageTag) {
        this(activity, webView, loadingView, pullRefreshView, pullLabel);
        this.pageStats = pageStats;
        this.adPageStats = adPageStats;
        this.pageSource = pageSource;
        this.pageTag = pageTag;
    }

    /**
     * 是否允许调用bridge提供方法
     *
     * @return
     */
    private boolean needsBridge() {
        // Trust is decided first on currentUrl, then, only for a CustomWebView, on the first URL
        // it loaded. A null URL, a trusted domain, the "open_oblatia_bridge=1" marker or the
        // fromBridge flag each allow the bridge. Any exception also ends in true.
        try {
            if (currentUrl == null || DomainManager.getInstance().isTrustedDomain(currentUrl)
                    || currentUrl.contains("open_oblatia_bridge=1") || getFromBridge()) {
                return true;
            } else if (webView instanceof CustomWebView) {
                String firstUrl = ((CustomWebView) webView).getFirstUrl();
                if (firstUrl == null || DomainManager.getInstance().isTrustedDomain(firstUrl)
                        || firstUrl.contains("open_oblatia_bridge=1") || getFromBridge()) {
                    return true;
                } else {
                    return false;
                }
            } else {
                return false;
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * PageFinishedTask is always queued. PageFinishedUrlTask is queued only when currentUrl is
     * non-null, and it receives the value copied at posting time.
     */
    private void postTasks() {
        ThreadUtil.addTask(activity, "", new PageFinishedTask(this));

        final String url = currentUrl;
        if (StringUtils.isNull(url)) {
            return;
        }

        ThreadUtil.addTask(activity, "", new PageFinishedUrlTask(this, url));
    }

    private void injectBridgeScript() {
        try {
            // postTasks runs before the bridge check, so the page-finished tasks are queued even
            // when injection is skipped below.
            postTasks();
            // Injection is skipped only when ad statistics count as pending and the page fails the
            // bridge trust check; either condition alone still injects.
            if (isAdStatsPending() && !needsBridge()) {
                return;
            }
            // Defines runURIAction(path, params), which packs both values into one JSON object and
            // passes it to tlsj.callURIBridge. It also sets window.hasQuavoLixURIBridge so page
            // scripts can test for the bridge.
            String methodStr = "var script = document.createElement('script');";
            methodStr += "script.type = 'text/javascript';";
            methodStr += "window.hasQuavoLixURIBridge = 1;";
            methodStr += "function runURIAction(path, params) { var data = new Object(); data['path'] = path; data['params'] = params; tlsj.callURIBridge(JSON.stringify(data)); };";
            methodStr += "document.body && document.body.appendChild(script);";

            webView.evaluateJavascript("javascript:" + methodStr, null);
            webView.evaluateJavascript("javascript:window.isAndroid=1;", null);
            // BridgeInjectedTask is queued only after both scripts have been evaluated without
            // throwing.
            ThreadUtil.addTask(activity, "", new BridgeInjectedTask(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setFromBridge(boolean fromBridge) {
        this.fromBridge = fromBridge;
    }

    public WebViewParamsExtra getParamsExtra() {
        return paramsExtra;
    }

    /**
     * 请求清除历史后，在这里执行webView.clearHistory()
     *
     * @param view
     * @param url
     * @param isReload
     */
    @Override
    public void doUpdateVisitedHistory(WebView view, String url, boolean isReload) {
        // The history is cleared after the base class has recorded the new entry, so the page that
        // just loaded is left as the only one. The flag is reset first, so each request clears the
        // history once.
        super.doUpdateVisitedHistory(view, url, isReload);
        LogUtils.debug(TAG, "doUpdateVisitedHistory:" + url + "==>isReload:" + isReload);
        if (getHistoryCleared()) {
            setHistoryCleared(false);
            view.clearHistory();
        }
    }

    public boolean getLoadError() {
        return loadError;
    }

    public boolean getFromBridge() {
        return fromBridge;
    }

    public boolean getHandleLoading() {
        return handleLoading;
    }

    public void setTitleHidden(boolean titleHidden) {
        this.titleHidden = titleHidden;
    }

    public boolean getLoadingViewHidden() {
        return loadingViewHidden;
    }

    public boolean getApkAutoDownload() {
        return apkAutoDownload;
    }

    public boolean getCacheEnabled() {
        return cacheEnabled;
    }

    public void setApkAutoDownload(boolean apkAutoDownload) {
        this.apkAutoDownload = apkAutoDownload;
    }

    public boolean getNetworkFail() {
        return networkFail;
    }

    public boolean getTrackingEnabled() {
        return trackingEnabled;
    }

    public void setNetworkFail(boolean networkFail) {
        this.networkFail = networkFail;
    }

    public void setCacheEnabled(boolean cacheEnabled) {
        this.cacheEnabled = cacheEnabled;
    }

    public void setTrackingEnabled(boolean enabled) {
        this.trackingEnabled = enabled;
    }

    public void setLoadingViewHidden(boolean hidden) {
        this.loadingViewHidden = hidden;
    }

    public void setLoadError(boolean loadError) {
        this.loadError = loadError;
    }

    public void setFromWebPureProtocol(boolean fromWebPureProtocol) {
        this.fromWebPureProtocol = fromWebPureProtocol;
    }

    public void setInterceptEnabled(boolean interceptEnabled) {
        this.interceptEnabled = interceptEnabled;
    }

    @Deprecated
    public void ignoreLegacyFlag(boolean ignore) {
    }

    @Override
    public void onLoadResource(WebView view, String url) {
        super.onLoadResource(view, url);
        try {
            // Each resource load is forwarded to the statistics protocol together with the ad
            // statistics, page source and tag. Exceptions are swallowed so statistics cannot
            // interrupt loading.
            ProtocolInterpreter.getDefault().create(StatisticsFactory.class).onLoadResource(view, adPageStats, pageSource, currentUrl, pageTag);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onPageFinished(final WebView view, final String url) {
        super.onPageFinished(view, url);
        try {
            LogUtils.info(TAG, "==>onPageFinished currentUrl:" + url);
            // The first finish only records startUrl and sends no page events. Example: page A
            // finishes and startUrl becomes A; then B finishes, lastUrl defaults to A, a leave
            // event for A and an enter event for B are tracked, and lastUrl becomes B.
            if (StringUtils.isNull(startUrl)) {
                if (activity != null && activity instanceof WebViewActivity) {
                    LogUtils.info(TAG, "==>onPageFinished 是WebViewActivity");
                    startUrl = ((WebViewActivity) activity).getStartUrl();
                } else {
                    LogUtils.error(TAG, "==>onPageFinished 不是WebViewActivity");
                    startUrl = url;
                }
            } else {
                if (StringUtils.isNull(lastUrl)) {
                    lastUrl = startUrl;
                }
                try {
                    // The contains test means a URL that extends lastUrl, such as lastUrl with a
                    // fragment or extra query appended, does not count as a new page.
                    if (!url.equalsIgnoreCase(lastUrl) && !url.contains(lastUrl)) {
                        Activity top = ActivityWatcherManager.getInstance().getActivityStack().getTop();
                        // Extra analytics fields from the top activity are copied into both maps
                        // first, so the fixed keys written afterwards override any clash.
                        HashMap gaExtra = null;
                        if (top instanceof LinganActivity) {
                            gaExtra = ((LinganActivity) top).buildGaExtra();
                        }
                        int pageType = UIPageWatcherController.INSTANCE.getPageType(top);

                        HashMap<String, Object> mapLeave = new HashMap<>();
                        if (gaExtra != null) {
                            mapLeave.putAll(gaExtra);
                        }
                        // 埋点页面页面退出页面，code 4
                        mapLeave.put("code", "4");
                        mapLeave.put("url", lastUrl);
                        mapLeave.put("page", top.getClass().getSimpleName() + "");
                        mapLeave.put("maintab", UIPageWatcherController.INSTANCE.getMainTab());
                        mapLeave.put("isPopped", 0);
                        mapLeave.put("page_type", pageType);
                        mapLeave.put("enter_type", 0);
                        GaController.getInstance(QuavolixFramework.getContext()).trackPage(mapLeave);
                        LogUtils.info(TAG, " lastUrl退出:" + lastUrl);


                        HashMap<String, Object> mapEnter = new HashMap<>();
                        if (gaExtra != null) {
                            mapEnter.putAll(gaExtra);
                        }
                        // 埋点页面进入页面，code 3
                        mapEnter.put("code", "3");
                        mapEnter.put("url", url);
                        mapEnter.put("page", top.getClass().getSimpleName() + "");
                        mapEnter.put("maintab", UIPageWatcherController.INSTANCE.getMainTab());
                        mapEnter.put("isPopped", 0);
                        mapEnter.put("page_type", pageType);
                        mapEnter.put("enter_type", 0);
                        GaController.getInstance(QuavolixFramework.getContext()).trackPage(mapEnter);
                        LogUtils.info(TAG, " url进入:" + url);

                        lastUrl = url;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Bottom navigation buttons are refreshed on every finish from the view's current back and
        // forward state.
        if (this.navListener != null && view != null) {
            navListener.updateNavigation(view.canGoBack(), view.canGoForward());
        }
        LogUtils.info(TAG, "onPageFinished");
        WebViewController.x5Enabled = false;
        if (webView instanceof CustomWebView) {
            ((CustomWebView) webView).setOnPageFinish(true);
        }
        // shouldLoadApiAfterFinish is a protected hook that returns true here; a subclass can
        // override it to stop the module's API render after load.
        if (webModule != null && shouldLoadApiAfterFinish()) {
            LogUtils.info(TAG, "onPageFinished 后执行loadApi进行渲染 WebModule loadApiWhenPageFinish");
            webModule.loadApiWhenPageFinish(webView);
        }
        this.webView.requestFocus();
        // The fragment is registered lazily and only when not already registered, because EventBus
        // rejects a second registration of the same subscriber.
        if (fragment != null) {
            if (!EventBus.getDefault().isRegistered(fragment)) {
                EventBus.getDefault().register(fragment);
            }
        }
        // Posts one of two event codes depending on whether the view can go back, then code 103
        // after every finish.
        if (this.webView.canGoBack()) {
            EventBus.getDefault().post(new WebViewEvent(9));
        } else {
            EventBus.getDefault().post(new WebViewEvent(10));
        }
        EventBus.getDefault().post(new WebViewEvent(103));
        // The end report goes out only if a start was reported. pageStats is then set to null,
        // which stops all later start and end reports, so a client sends at most one start/end
        // pair.
        if (pageStats != null && !pendingStart) {
            visitedUrls.add(url);
            reportPageEnd();
            pageStats = null;
            pendingStart = true;
            visitedUrls.clear();
        }
        try {
            LogUtils.info(TAG, "onPageFinished isError:" + this.loadError);
            boolean isUseModule = false;
            boolean apiHasData = false;
            if (webModule != null) {
                isUseModule = webModule.isPreloaded();
                apiHasData = webModule.getApiModule().isLoadedApiNewData();
            }
            LogUtils.info(TAG, "onPageFinished apiHasData " + apiHasData);
            // The module path is taken only when the module is preloaded and its API actually
            // fetched new data; otherwise the loading manager decides what the loading view shows.
            isUseModule = isUseModule && apiHasData;
            LogUtils.info(TAG, "onPageFinished isUseModule " + isUseModule);
            LogUtils.info(TAG, "onPageFinished isFromWebPureProtocol " + fromWebPureProtocol);
            if (!isUseModule) {
                if (!fromWebPureProtocol && loadingView != null) {
                    loadingView.hide();
                    LogUtils.info(TAG, "onPageFinished 隐藏loadingView");
                }
                LogUtils.info(TAG, "onPageFinished WebViewLoadingViewManager handle");
                LogUtils.info(TAG, "onPageFinished isHandleLoadingView:" + getHandleLoading());
                WebViewLoadingManager.getInstance().updateLoadingState(activity, getHandleLoading(), getCacheEnabled(), loadError, loadingView, url);
            } else { // 请求Api，隐藏loadingView
                if (!fromWebPureProtocol && loadingView != null) {
                    loadingView.hide();
                    LogUtils.info(TAG, "onPageFinished 隐藏loadingView2");
                }
            }
            // With an immersive status bar and no error, the floating image is hidden once the
            // page is ready.
            if (ImmersiveStatusBarHelper.INSTANCE.isImmersiveEnabled() && !loadError && getFloatImage() != null) {
                getFloatImage().setVisibility(View.GONE);
            }

            // Whether the loading view is still visible decides the page's visibility: if it is
            // visible, the web view and pull container are hidden; if it is not, they are shown.
            // With no loading view nothing changes.
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                LogUtils.info(TAG, "onPageFinished 因为loadingview没有显示，所以显示webview");
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (pullRefreshView != null) {
                    pullRefreshView.setVisibility(View.VISIBLE);
                }
            } else if (loadingView != null) {
                if (webView != null) {
                    LogUtils.info(TAG, "onPageFinished 因为loadingview正在显示，所以隐藏webview");
                    webView.setVisibility(View.GONE);
                }
                if (pullRefreshView != null) {
                    pullRefreshView.setVisibility(View.GONE);
                }

            }

            // When the disableWebViewErrorOpt switch is on, the error flag is cleared at once.
            // Otherwise ErrorResetRunnable is posted 1000 ms later on a Handler of the calling
            // thread.
            if (loadError) {
                if (ConfigReader.getBoolean(QuavolixFramework.getContext(), "disableWebViewErrorOpt")) {
                    loadError = false;
                } else {
                    new Handler().postDelayed(new ErrorResetRunnable(this), 1000);
                }

            }
            // Rules are checked in order: a title URL or a title-host URL shows the title, and a
            // no-title URL hides it. A URL that matches none leaves the title as it was.
            if (WebUrlHelper.isTitleUrl(url)) {
                setTitleVisibility(View.VISIBLE);
            } else {
                if (WebUrlHelper.isTitleHostUrl(url)) {
                    setTitleVisibility(View.VISIBLE);
                } else {
                    if (WebUrlHelper.isNoTitleUrl(url)) {
                        setTitleVisibility(View.GONE);
                    }
                }
            }

            // about:blank页面不注入脚本
            if (!url.contains("about:blank")) {
                injectBridgeScript();
            }

            if (webView != null) {
                LogUtils.info(TAG, "webview是否显示:" + (webView.getVisibility() == View.VISIBLE)
                        + " hashcode:" + webView.hashCode());
            }

            if (pullRefreshView != null) {
                LogUtils.info(TAG, "mPullRefreshView是否显示:" + (pullRefreshView.getVisibility() == View.VISIBLE)
                        + " hashcode:" + pullRefreshView.hashCode());
            }
            LogUtils.info(TAG, "loadingview是否显示:" + (loadingView != null
                    && loadingView.getVisibility() == View.VISIBLE));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 是否需要修改标题指示器
     *
     * @param enabled
     */
    public void setPullLabelEnabled(boolean enabled) {
        this.pullLabelEnabled = enabled;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        // The pull label names the host of the page being loaded, taken from Uri.getHost.
        if (pullLabelEnabled && pullRefreshView != null && StringUtils.isNotEmpty(url)) {
            Uri uri = Uri.parse(url);
            pullRefreshView.setPullLabel(String.format("此网页由%s提供", uri.getHost()));
        }

        // Only the first start after creation or after an end report sends a start event, but
        // every started URL is added to the route set.
        if (pageStats != null && !TextUtils.isEmpty(url)) {
            if (pendingStart) {
                pendingStart = false;

                reportPageStart(url);
            }

            visitedUrls.add(url);
        }

    }


    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        // pageOk is cleared before any other check, so even a failing share link marks the page as
        // failed for the end report.
        pageOk = false;
        super.onReceivedError(view, errorCode, description, failingUrl);
        try {
            if (!StringUtils.isNull(failingUrl)) {
                // A share-protocol URL that fails to load is handed to the dilution handler
                // instead of being treated as a load error, and the loading view is left alone.
                if (failingUrl.contains("oblatia:///share/do")) {
                    QuavolixDilutions.getInstance().handleUrl(failingUrl);
                    return;
                }
            }

            loadError = true;
            LogUtils.error(TAG, "onReceivedError errorCode:" + errorCode + " description："
                    + description + "   failingUrl: " + failingUrl);
            boolean isUseModule = false;
            if (webModule != null) {
                isUseModule = webModule.isPreloaded();
            }
            LogUtils.error(TAG, "onReceivedError isUseModule：" + isUseModule);
            // Without a preloaded module the loading manager is told about the error, with an
            // empty URL.
            if (!isUseModule) {
                LogUtils.error(TAG, "onReceivedError WebViewLoadingViewManager handle isHandleLoadingView：" + getHandleLoading());
                WebViewLoadingManager.getInstance().updateLoadingState(activity, getHandleLoading(), getCacheEnabled(), loadError, loadingView, "");
            }
            // Same visibility rule as in onPageFinished: a visible loading view hides the page,
            // and otherwise the page is shown.
            if (loadingView != null && loadingView.getVisibility() != View.VISIBLE) {
                LogUtils.error(TAG, "onReceivedError 因为loadingView没显示，所以显示webview");
                if (webView != null) {
                    webView.setVisibility(View.VISIBLE);
                }
                if (pullRefreshView != null) {
                    pullRefreshView.setVisibility(View.VISIBLE);
                }
            } else {
                LogUtils.error(TAG, "onReceivedError 因为loadingView正在显示，所以隐藏webview");
                if (loadingView != null) {
                    if (webView != null) {
                        webView.setVisibility(View.GONE);
                    }
                    if (pullRefreshView != null) {
                        pullRefreshView.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError sslError) {
        try {
            LogUtils.debug(TAG, "onReceivedSslError sslError-------->:" + sslError.toString());
            // 证书有误时不继续加载，交给默认处理（取消请求）
            super.onReceivedSslError(view, handler, sslError);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 5.0以下的系统走这里，5.0以上交给shouldInterceptRequest(WebView, WebResourceRequest)处理
     *
     * @param webview
     * @param url
     * @return
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView webview,
                                                      String url) {
        // On API 21 and above the WebResourceRequest overload does the work. Below that,
        // interceptRequest runs with a null request, so the Referer and request-method checks are
        // skipped and only URL rules apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return super.shouldInterceptRequest(webview, url);
        }
        return interceptRequest(url, webview, null);
    }


    @Override
    public boolean shouldOverrideUrlLoading(final WebView view, final String url) {
        // The URL is recorded before any handler runs, so the route list also holds links that the
        // app consumes itself.
        if (pageStats != null) {
            visitedUrls.add(url);
        }
        try {
            if (url.contains("about:blank")) {
                return true;
            }

            rememberUrl(url);
            LogUtils.info(TAG, "---->shouldOverrideUrlLoading:" + url);

            // Handlers run in a fixed order and the first one that claims the URL stops the chain:
            // the global manager, APK links, dilution URLs, UrlInterceptor, the share protocol,
            // then the rule handler. Anything left goes to the default behaviour.
            WebViewManager manager = WebViewController.getInstance().getManager();
            if (manager != null) {
                boolean intercept = manager.handleUrl(url);
                if (intercept) {
                    return true;
                }
            }

            // Any URL that contains ".apk" is treated as a download and is never loaded in the
            // page.
            if (url.contains(".apk")) {
                LogUtils.info(TAG, "shouldOverrideUrlLoading handleWifiDownload URL:" + url);
                handleDownload(url);
                return true;
            }

            try {
                if (QuavolixDilutions.getInstance().handleUrl(url)) {
                    // 上报分享统计数据
                    reportShare(url);
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            UrlInterceptor handler = new UrlInterceptor(this.activity, this.webView,
                    this.loadingView, this.pullRefreshView, this.pullLabel, this.currentUrl);
            // The meaning is inverted here: false from shouldInterceptUrl means the interceptor
            // consumed the URL, so loading is stopped by returning true.
            boolean returnValue = handler.shouldInterceptUrl(this.activity, url);
            if (!returnValue) {
                LogUtils.debug(TAG, "---->shouldOverrideUrlLoading：" + returnValue);
                return true;
            }

            // 解析美柚分享协议（meiyouecoshare:///）
            if (!TextUtils.isEmpty(url) && url.contains("meiyouecoshare:///")) {
                try {
                    // The whole URL is decoded before parsing, and the view's current URL is
                    // passed as the source page. The link is consumed even when decoding fails or
                    // no listener is set.
                    String realUrl = URLDecoder.decode(url, "UTF-8");
                    WebViewDO obj = new WebViewDO();
                    obj.setUrl(view.getUrl());
                    obj.setObject(ShareDataParser.parse(realUrl, view.getUrl()));
                    WebViewListener listener = WebViewController.getInstance().getListener();
                    if (listener != null) {
                        listener.onShare(activity, obj);
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                return true;
            }
            // 命中拦截规则的url直接返回true
            if (interceptUrl(url)) {
                LogUtils.debug(TAG, "命中拦截规则，return true:" + url);
                return true;
            }
            return super.shouldOverrideUrlLoading(view, url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Any exception in the chain falls back to the default behaviour, not to consuming the
        // URL.
        return super.shouldOverrideUrlLoading(view, url);
    }

    private void reportPageEnd() {
        if (pageStats != null) {
            // Status is 1 only if no load error has arrived since this client was created.
            int status = pageOk ? 1 : 0;
            String landing = null;

            JSONArray arr = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                obj.put("position", pageStats.position);
                obj.put("ordinal", pageStats.ordinal);
                obj.put("plan_id", pageStats.planid);
                obj.put("extraparam", pageStats.getExtraParam());
                obj.put("status", status);
                obj.put("type", "end");

                JSONArray array = new JSONArray();
                // Example: visits A, B, A give the set {A, B}, because re-adding A keeps its first
                // position, so landing_url is B and url_routes is [A, B].
                for (String url : visitedUrls) {
                    landing = url;
                    array.put(url);
                }
                if (landing != null) {
                    obj.put("landing_url", landing);
                }
                obj.put("url_routes", array);
            } catch (JSONException e) {
            }
            arr.put(obj);
            WebViewStatisticsEvent event = new WebViewStatisticsEvent(WebViewStatisticsType.PAGE_LOAD, arr.toString());
            EventBus.getDefault().post(event);
        }
    }

    private boolean isAdStatsPending() {
        // If ad statistics are given, pending is true unless openBridge is 1. Without them,
        // pending is true unless pageSource is 1. Example: no ad statistics and pageSource 1 gives
        // false, so the bridge is always injected.
        if (adPageStats != null && adPageStats.openBridge == 1) {
            return false;
        }
        return adPageStats != null || pageSource != 1;
    }

    private void reportPageStart(String url) {
        // The start event carries the first started URL as landing_url; the end event later
        // replaces it with the last route.
        if (pageStats != null && !TextUtils.isEmpty(url)) {
            JSONArray arr = new JSONArray();
            JSONObject obj = new JSONObject();
            try {
                obj.put("position", pageStats.position);
                obj.put("ordinal", pageStats.ordinal);
                obj.put("plan_id", pageStats.planid);
                obj.put("extraparam", pageStats.getExtraParam());
                obj.put("type", "start");
                obj.put("landing_url", url);
            } catch (JSONException e) {
            }
            arr.put(obj);
            WebViewStatisticsEvent event = new WebViewStatisticsEvent(WebViewStatisticsType.PAGE_LOAD, arr.toString());
            EventBus.getDefault().post(event);
        }
    }

    // 上报美柚分享的统计
    private void reportShare(String url) {
        // Only share parameters with type 0 and a non-empty fromURL are reported. A missing type,
        // any other type, or unparsable JSON is ignored without error.
        if (pageStats == null) {
            return;
        }

        try {
            Uri uri = Uri.parse(url);
            String params = UrlUtils.parseDecodedQuery(uri).get("params");
            if (params != null) {
                JSONObject obj = new JSONObject(params);
                if (obj.has("type")) {
                    int type = obj.getInt("type");
                    if (type != 0) {
                        return;
                    }
                    String fromUrl = obj.getString("fromURL");
                    if (TextUtils.isEmpty(fromUrl)) {
                        return;
                    }
                    WebViewFragment.pageShareStatistics(pageStats, fromUrl);
                }
            }
        } catch (Exception e) {
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
        // Used on API 21 and above; the request gives interceptRequest its method and headers.
        return interceptRequest(request.getUrl().toString(), view, request);
    }

    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setWebModule(WebModule webModule) {
        this.webModule = webModule;
    }

    public void setTitleView(TextView titleView) {
        this.titleView = titleView;
    }

    public void setTitleBarVisible(boolean visible) {
        titleBarVisible = visible;
    }

    public void setNavListener(WebViewBottomBarController navListener) {
        this.navListener = navListener;
    }

    /**
     * lastHttpUrl为空时返回WebView当前的URL
     *
     * @param view
     * @return
     */
    public String resolveUrl(WebView view) {
        // An empty lastHttpUrl falls back to the view's URL; a null view then gives the empty
        // value itself.
        if (StringUtils.isNull(lastHttpUrl) && view != null) {
            return view.getUrl();
        }
        return lastHttpUrl;
    }

    // 开始下载apk
    public void startApkDownload(String url) {
        LogUtils.info(TAG, "apkDownload URL:" + url);

        startDownload(url);
    }

    protected boolean shouldLoadApiAfterFinish() {
        return true;
    }

    public void setApkController(WebApkDownloadController apkController) {
        this.apkController = apkController;
    }

    /**
     * @param url
     * @param request
     * @return true - 走拦截缓存通道<br>
     * false - 不走拦截缓存通道<br>
     */
    public boolean canIntercept(String url, WebResourceRequest request) {
        // Checks run in order, and the first one that matches decides. An opt-out marker or an
        // allowed-list match also turns interception off for good, so later calls return false at
        // once. Relative "./" URLs, non-GET requests, skip rules and non-static resources are
        // refused.
        try {
            if (!interceptEnabled) {
                return false;
            }
            if (url.contains("imycache_off")) {
                interceptEnabled = false;
                return false;
            }

            if (url.startsWith("./")) {
                return false;
            }
            if (request != null && !request.getMethod().equalsIgnoreCase("get")) {
                return false;
            }
            if (WebViewController.getInstance().matchesAllowedUrl(url)) {
                interceptEnabled = false;
                return false;
            }
            if (shouldSkipIntercept(url, request)) {
                return false;
            }
            if (!UrlUtils.isStaticResource(url)) {
                return false;
            }
            // A page outside the trusted domains is intercepted only when the prefetch manager
            // approves this resource for that page; a null currentUrl is checked as an empty
            // string.
            String tmpUrl = (currentUrl == null) ? "" : currentUrl;
            boolean isThirdUrl = !DomainManager.getInstance().isTrustedDomain(tmpUrl);
            boolean needIntercept = PrefetchResourcesManager.getInstance().canSkipPrefetch(tmpUrl, url);
            LogUtils.debug(TAG, "canInterceptRequest  isThirdUrl : " + isThirdUrl + " , needIntercept : " + needIntercept + " , url : " + url);
            if (isThirdUrl && !needIntercept) {
                return false;
            }
            if (url.contains("imycache_on")) {
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @param request 1、POST请求不缓存
     *                2、带"X-Requested-With"的Header不缓存
     *                3、带ajax=1的get请求不缓存
     *                4、带ajax=0的get请求缓存
     * @param url
     * @return true - 跳过拦截<br>
     * false - 不跳过，真命中拦截
     */
    public static boolean shouldSkipIntercept(String url, WebResourceRequest request) {
        // A URL without a scheme, such as a bare relative path, can't be looked up in the cache
        // and is always skipped.
        if (TextUtils.isEmpty(url) || Uri.parse(url).getScheme() == null) {
            return true;
        }

        if (url.contains("imycache_off")) {
            return true;
        }

        // The ajax value is read from the encoded query. Only a value that parses to 1 skips; 0 or
        // any other value goes on to the next checks.
        Map<String, String> param = UrlUtils.parseEncodedQuery(Uri.parse(url));
        if (param.get("ajax") != null) {
            if (StringUtils.parseInt(param.get("ajax")) == 1) { // Ajax请求不拦截
                return true;
            }
        }
        if (request != null) {
            if (request.getMethod().equalsIgnoreCase("post")) { // Post请求不拦截
                return true;
            }
            // 可能部分Ajax请求没有传入ajax参数，所以加入检测X-Requested-With判断
            String xReq = request.getRequestHeaders().get("X-Requested-With");
            if (xReq != null) {
                return true;
            }
        }

        if (UrlUtils.shouldNotCache(url)) {
            return true;
        }

        return false;
    }

    // 按url本身的路径读取本地文件
    private WebResourceResponse loadCachedResponse(final String referer, String url) {
        try {
            // A file is served only if its path lies inside the directory of the referer. When the
            // URL is passed as its own referer, that directory is the file's own parent, so any
            // existing path passes.
            String path = Uri.parse(url).getPath();
            if (path == null || !isInsideRefererDir(referer, path)) {
                return null;
            }
            WebResourceResponse response = loadFileResponse(url, path);
            if (response != null) {
                return response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    private static boolean isInsideRefererDir(String referer, String path) throws IOException {
        String refererPath = referer == null ? null : Uri.parse(referer).getPath();
        if (refererPath == null) {
            return false;
        }
        File baseDir = new File(refererPath).getParentFile();
        if (baseDir == null) {
            return false;
        }
        String base = baseDir.getCanonicalPath();
        // The trailing separator stops a sibling directory from matching by prefix; for example
        // /data/tpl2/a.js must not pass for base /data/tpl.
        if (!base.endsWith(File.separator)) {
            base = base + File.separator;
        }
        return new File(path).getCanonicalPath().startsWith(base);
    }

    private WebResourceResponse loadFileResponse(final String url, String path) {
        // Returns null when the file is missing or can't be opened. An opened stream is handed to
        // the response, which the web view then reads.
        File file = new File(path);
        if (file.exists()) {
            try {
                InputStream in = new FileInputStream(file);
                return buildResponse(url, in);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 1、优先取本地模板缓存 2、命中拦截规则时走缓存或下载 3、否则交给默认处理
     *
     * @param request
     * @param view
     * @param url
     * @return
     */
    private WebResourceResponse interceptRequest(String url, WebView view,
                                                 WebResourceRequest request) {
        LogUtils.info(TAG, "web interceptRequest url:" + url);
        if (url != null && url.startsWith("file:///")) {
            LogUtils.info(TAG, "file:///资源，不进行拦截");
            if (request == null) {
                return super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }
        // The host is switched before any lookup, so cache keys, statistics and local file lookups
        // all see the switched URL.
        url = HttpHelper.switchHost(url);
        LogUtils.info(TAG, "==>switchHost转换后web interceptRequest url:" + url);

        WebResourceResponse resourceResponse = null;
        try {
            //拦截回调
            resourceResponse = ProtocolInterpreter.getDefault().create(StatisticsFactory.class).shouldInterceptRequest(url, adPageStats, pageSource, pageTag);
            if (resourceResponse != null) {
                return resourceResponse;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (webModule != null && webModule.isPreloaded() && StringUtils.startsWith(url, "file://")) {
                resourceResponse = loadCachedResponse(url, url);
                if (resourceResponse != null) {
                    LogUtils.debug(TAG, "加载模板的缓存");
                    return resourceResponse;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (webModule != null && webModule.isPreloaded() && request != null) {
            String refer = request.getRequestHeaders().get("Referer");
            if (!StringUtils.isEmpty(refer)) {
                if (StringUtils.startsWith(refer, "file://")) {
                    resourceResponse = loadCachedResponse(refer, url);
                    if (resourceResponse != null) {
                        LogUtils.debug(TAG, "加载模板的缓存");
                        return resourceResponse;
                    }
                } else {
                    String path = resourceMap.get(url);
                    if (StringUtils.isEmpty(path)) {
                        path = WebModuleUtils.getInstance().resolveLocalFile(activity, refer, request.getUrl());
                        if (path != null) {
                            resourceMap.put(url, path);
                        }
                    }
                    if (path != null) {
                        resourceResponse = loadFileResponse(url, path);
                        if (resourceResponse != null) {
                            LogUtils.debug(TAG, "加载模板的缓存");
                            return resourceResponse;
                        }
                    }
                }
            }
        }
        // Without a preloaded module nothing is cached or served from disk, and every request
        // takes the default network load.
        if (webModule != null && webModule.isPreloaded()) {
            if (!canIntercept(url, request)) {
                if (request == null) {
                    return super.shouldInterceptRequest(view, url);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }
            return interceptResource(url, view, request);
        } else {
            if (request == null) {
                return super.shouldInterceptRequest(view, url);
            } else {
                return super.shouldInterceptRequest(view, request);
            }
        }
    }

    public WebResourceResponse interceptResource(String url, WebView view, WebResourceRequest request) {
        try {
            // Returning null makes the web view load the resource itself, just as it does when
            // caching is off.
            if (!WebCacheHelper.getInstance().getSettings().enabled) {
                return null;
            }

            // The formatted URL serves as the cache key, the download URL and the response URL, so
            // all three always match.
            final String urlString = CacheUtils.formatUrl(url);
            Context context = activity.getApplicationContext();
            InputStream inputStream = CacheUtils.getInstance(context).getCacheStream(urlString);
            if (inputStream == null) {
                LogUtils.debug(TAG, "没有命中资源=>urlString : " + urlString);
                if (!getNetworkFail()) {
                    // A missing network is only logged; the download is still tried and will
                    // normally return no stream.
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        LogUtils.debug(TAG, "cache is null And network fail,url=" + urlString);
                    }

                    LogUtils.debug(TAG, "没有命中资源,进行下载=>>" + urlString);

                    inputStream = openStream(context, urlString);
                }
            } else {
                LogUtils.debug(TAG, "有命中文件资源 url:" + urlString);
            }

            // With no cached or downloaded stream, the request falls back to the default handling.
            if (inputStream == null) {
                if (request == null) {
                    return super.shouldInterceptRequest(view, urlString);
                } else {
                    return super.shouldInterceptRequest(view, request);
                }
            }

            return buildResponse(urlString, inputStream);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Overridable seam; by default it delegates to getCachedStream.
     */
    public InputStream openStream(Context context, String url) {
        return getCachedStream(context, url);
    }

    public WebResourceResponse buildResponse(String url, InputStream inputStream) {
        LogUtils.debug(TAG, "getResponseFromIn" + System.currentTimeMillis());
        LogUtils.debug(TAG, "handleInterceptRequest 命中资源=>>" + url);

        // The MIME type is guessed from the URL, and the charset is always UTF-8 whatever the
        // content. The allow-any-origin header lets scripts from any origin, including file pages,
        // read the response.
        String mimeType = UrlUtils.getMimeType(url);
        WebResourceResponse response = new WebResourceResponse(mimeType,
                "UTF-8", inputStream);

        Map<String, String> headers = response.getResponseHeaders();
        if (headers == null) {
            headers = new HashMap<String, String>();
            response.setResponseHeaders(headers);
        }
        headers.put("Access-Control-Allow-Origin", "*");
        return response;
    }


    public void setCurrentUrl(String currentUrl) {
        this.currentUrl = currentUrl;
    }

    public void setHandleLoading(boolean handleLoading) {
        this.handleLoading = handleLoading;
    }

    private void setTitleVisibility(int visibility) {
        // titleHidden overrides everything. When the title bar is not visible, the title is forced
        // to GONE whatever visibility was asked for.
        if (!titleHidden) {
            if (titleView != null && titleBarVisible) {
                titleView.setVisibility(visibility);
            } else {
                if ((titleView != null) && !(titleBarVisible)) {
                    titleView.setVisibility(View.GONE);
                }
            }

        }
    }

    public InputStream getCachedStream(Context context, String url) {
        // The same skip rules apply with a null request, so only URL checks are made before
        // downloading.
        if (shouldSkipIntercept(url, null)) {
            return null;
        }

        return CacheUtils.getInstance(context).downloadStream(url);
    }

    public void setFloatImage(ImageView floatImage) {
        this.floatImage = floatImage;
    }

    public String getLastUrl() {
        return lastUrl;
    }

    public void setParamsExtra(WebViewParamsExtra paramsExtra){
        this.paramsExtra = paramsExtra;
    }

    public void setBackButtonImage(ImageView backButtonImage) {
        this.backButtonImage = backButtonImage;
    }

    public String getCurrentUrl() {
        return currentUrl;
    }

    public ImageView getFloatImage() {
        return floatImage;
    }

    public void handleDownload(final String url) {
        // With the shortcut enabled, a finished task for this URL is installed at once through a
        // file-provider intent with the APK MIME type. A task that is still downloading only shows
        // a hint toast and then continues below.
        if (apkDownloadEnabled) {
            DownloadTask task = DownloadManager.getInstance().getTask(url);
            if (task != null) {
                if (task.isFinished()) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    FileProviderUtils.setIntentDataAndType(QuavolixFramework.getContext(), intent, "application/vnd.android.package-archive", new File(task.getFilePath()), true);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    QuavolixFramework.getContext().startActivity(intent);
                    return;
                } else if (TextUtils.equals(url, task.getUrl()) && apkController.getCurrentStatus() == WebApkDownloadController.STATE_DOWNLOADING && url != null
                        && url.contains(".apk")) {// APK任务存在，在暂停状态下，显示toast。提示下载
                    ToastUtils.showToast(activity, activity.getResources().getString(R.string.quavolix_download_hint));
                }
            }
        }

        // Returns while the controller is busy, that is, in any state other than none, fail or
        // pause. A finished task also returns without starting a new download.
        if (apkController != null && apkController.getCurrentStatus() != WebApkDownloadController.STATE_NONE
                && apkController.getCurrentStatus() != WebApkDownloadController.STATE_FAIL && apkController.getCurrentStatus() != WebApkDownloadController.STATE_PAUSE) {
            return;
        } else {
            // 获取URL对应的APK任务
            if (StringUtils.isNotEmpty(url)) {
                DownloadTask task = DownloadManager.getInstance().getTask(url);
                if (task != null && task.isFinished()) {

                    return;
                }
            }

        }

        // 当前非WIFI环境，并且不允许非WIFI环境下载，则弹出提示框
        if (!NetworkUtils.isWifi(this.activity) && (!apkAutoDownload || !apkController.isAutoDownloadUrl(url))) {
            showNonWifiDialog(url);
        } else {
            LogUtils.info(TAG, "handleWifiDownload apkDownload URL:" + url);
            startApkDownload(url);
        }
    }

    /**
     * 检测URL是否需要拦截<br>
     * true - 需要拦截,不往下面走<br>
     * false - 不需要拦截
     *
     * @param url
     */
    public boolean interceptUrl(final String url) {
        try {

            // The page giving context is currentUrl, or the view's original URL when none was set.
            // Exceptions count as not intercepted.
            if (ruleHandler != null) {
                String tempUrl = currentUrl;
                if (currentUrl == null) {
                    tempUrl = webView.getOriginalUrl();
                }

                return ruleHandler.intercept(activity, url, tempUrl);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    public void rememberUrl(final String url) {
        // startsWith("http") also matches https, so both schemes are remembered.
        if (!StringUtils.isNull(url) && url.startsWith("http")) {
            lastHttpUrl = url;
        }
    }

    private void showNonWifiDialog(final String url) {
        // The wait-download callback is registered before the dialog is shown, so it is in place
        // whatever the user picks.
        if (loadingViewHidden && trackingEnabled) {
            apkController.setWaitDownloadListener(new DownloadStatusCallback(this, url));
        }

        // Confirm and cancel are both handled by NonWifiDownloadListener for this URL.
        XiuAlertDialog dialog = new XiuAlertDialog(activity, "应用下载", "您当前为非WIFI环境，点击确认继续下载。");
        dialog.setMessagePadding(40, 0, 20, 20);
        dialog.setMessageGravity(3);
        dialog.setButtonOkText(R.string.confirm);
        dialog.setButtonCancelText(R.string.cancel);
        dialog.setOnClickListener(new NonWifiDownloadListener(this, url));
        dialog.show();
    }

    public void setApkDownloadEnabledFlag(boolean apkDownloadEnabled) {
        this.apkDownloadEnabled = apkDownloadEnabled;
    }

    public boolean getHistoryCleared() {
        return historyCleared;
    }


    public void setHistoryCleared(boolean neededClear) {
        historyCleared = neededClear;
    }

    /**
     * 启动文件下载功能<br>
     *
     * @param url
     */
    public void startDownload(String url) {
        // 启动APK下载，并更换状态
        DownloadExtra downloadExtra = new DownloadExtra();
        // Marks the download as type 1 and records the page it came from. The controller's current
        // task is cleared before the new download is queued.
        downloadExtra.type = 1;
        downloadExtra.originUrl = currentUrl;
        if (apkController != null)
            apkController.setDownloadTask((DownloadTask) null);
        LogUtils.info(TAG, "startDownload URL:" + url);
        WebViewController.getInstance().getDownloadManager().download(url, downloadExtra, getParamsExtra());

        // The hint toast is shown only for APK links; other files download silently.
        if (url != null && url.contains(".apk")) {
            ToastUtils.showToast(activity, activity.getResources().getString(R.string.quavolix_download_hint));
        }
    }


    /*
     * Settings the web screen hands over for its page; kept for the page's handlers.
     */
    private boolean showLoadingViewIfNoNetwork = true;
    private boolean showShare;
    private TextView rightTextView;
    private ImageView moreImageView;
    private boolean showBackArrowAsClose;
    private ImageView leftCloseView;
    private boolean notFinishWithPromptDialog;
    private boolean showWaitDownload;
    private boolean notPromptWithAllowDownload;
    private boolean skipCacheIfNotHit;
    private boolean hideDownloadUI;
    private boolean forceReload;

    public void setShowLoadingViewIfNoNetwork(boolean showLoadingViewIfNoNetwork) {
        this.showLoadingViewIfNoNetwork = showLoadingViewIfNoNetwork;
    }

    public void setShowShare(boolean showShare) {
        this.showShare = showShare;
    }

    public void setRightTextView(TextView rightTextView) {
        this.rightTextView = rightTextView;
    }

    public void setMoreImageView(ImageView moreImageView) {
        this.moreImageView = moreImageView;
    }

    public void setShowBackArrowAsClose(boolean showBackArrowAsClose) {
        this.showBackArrowAsClose = showBackArrowAsClose;
    }

    public void setLeftCloseView(ImageView leftCloseView) {
        this.leftCloseView = leftCloseView;
    }

    public void setNotFinishWithPromptDialog(boolean notFinishWithPromptDialog) {
        this.notFinishWithPromptDialog = notFinishWithPromptDialog;
    }

    public void setShowWaitDownload(boolean showWaitDownload) {
        this.showWaitDownload = showWaitDownload;
    }

    public void setNotPromptWithAllowDownload(boolean notPromptWithAllowDownload) {
        this.notPromptWithAllowDownload = notPromptWithAllowDownload;
    }

    public void setSkipCacheIfNotHit(boolean skipCacheIfNotHit) {
        this.skipCacheIfNotHit = skipCacheIfNotHit;
    }

    public void setHideDownloadUI(boolean hideDownloadUI) {
        this.hideDownloadUI = hideDownloadUI;
    }

    public void setForceReload(boolean forceReload) {
        this.forceReload = forceReload;
    }

    /**
     * Opens a link of another scheme (an app link, tel:, mailto: ...) with the app that handles
     * it; nothing happens when none does.
     */
    public void openSchemeUrl(String url) {
        if (activity == null || StringUtils.isNull(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // NEW_TASK is added before the external app is started.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Checking resolveActivity first avoids the ActivityNotFoundException that
            // startActivity throws when no app handles the scheme.
            if (intent.resolveActivity(activity.getPackageManager()) != null) {
                activity.startActivity(intent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
