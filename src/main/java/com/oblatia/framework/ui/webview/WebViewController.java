/*
 * Holds web view state for the whole process behind one controller made on first use. That state
 * is the settings, listener and WebViewManager given to the first init call, plus the user agent,
 * allowed-url list, download manager and a floating overlay view. init stores these once and can
 * start kernel setup in initX5. initX5 configures QbSdk, routes initX5Environment through
 * AspectjUtil as an around closure, and then has the manager load its url lists. Header and
 * query-string requests go to WebViewManager and give empty results until init has created the
 * manager. processUa decides for each page whether its user agent is replaced and appended.
 */
package com.oblatia.framework.ui.webview;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Looper;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.quavolix.cache.AbstractQuavolixCache;
import com.quavolix.cache.QuavolixMemoryCache;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.http.DomainManager;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.DensityUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.wrapper.cache.CacheManager;
import com.tencent.smtt.sdk.QbSdk;
import com.tencent.smtt.sdk.TbsPrivacyAccess;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;

/**
 * WebView统一管理类,管理一些公用的对象
 */
public class WebViewController {

    private static final String TAG = "WebViewController";
    private static WebViewController instance;
    /**
     * Static join-point descriptions built once in initJoinPoints; initX5 and showFloatView each
     * combine one with runtime arguments through Factory.makeJP.
     */
    private static JoinPoint.StaticPart initX5EnvironmentPoint = null;
    private static JoinPoint.StaticPart getSystemServicePoint = null;

    // ----------------------- 全局上下文 -------------------------
    private Context context;

    // ----------------------- 全局配置 ------------------------
    private WebViewSettings config;
    /**
     * Created in init from the same context and settings and null until then, which is why the
     * forwarding methods below check it first.
     */
    private WebViewManager manager;
    private WebViewListener listener;
    private WebViewDownloadManager downloadManager;

    @Deprecated
    private WebViewParamsExtra paramsExtra;
    private String userAgent;

    /**
     * Kept from showFloatView so that removeFloatView can detach the same overlay from the same
     * window manager.
     */
    private WindowManager windowManager;
    private ImageView floatView;

    private WindowManager.LayoutParams layoutParams;


    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Plain flag exposed only through isEnabled and setEnabled; nothing else in this class reads
     * it.
     */
    private boolean enabled = true;
    /**
     * Substring patterns for matchesAllowedUrl; setAllowedUrls replaces the list object itself,
     * and a null list makes every match false.
     */
    private List<String> allowedUrls = new ArrayList<>();
    /**
     * Cache name and key under which CacheManager holds the append-user-agent choice.
     */
    private static final String APPEND_USERAGENT_FILE_KEY = "append_useragent_file";
    private static final String IS_APPEND_USERAGENT_KEY = "is_append_useragent";

    public static boolean x5Enabled = true;
    /**
     * processUa sets this to true whenever it marks a page's user agent for replacement; nothing
     * in this class sets it back to false.
     */
    public static boolean uaModified = false;

    static {
        // Runs when the class loads, so both join-point descriptions exist before initX5 or
        // showFloatView builds a join point from them.
        initJoinPoints();
    }

    /**
     * Creates the controller on the first call and returns that same object on every later call.
     */
    public static WebViewController getInstance() {
        if (instance == null) {
            instance = new WebViewController();
        }
        return instance;
    }

    // AspectJ 织入 initX5Environment 与 getSystemService 调用所需的连接点
    private static void initJoinPoints() {
        Factory factory = new Factory("WebViewController.java", WebViewController.class);
        initX5EnvironmentPoint = factory.makeSJP("method-call",
                factory.makeMethodSig("9", "initX5Environment", "com.tencent.smtt.sdk.QbSdk",
                        "android.content.Context:com.tencent.smtt.sdk.QbSdk$PreInitCallback", "arg0:arg1", "", "void"), 150);
        getSystemServicePoint = factory.makeSJP("method-call",
                factory.makeMethodSig("1", "getSystemService", "android.app.Activity", "java.lang.String", "name", "",
                        "java.lang.Object"), 295);
    }

    /**
     * Configures QbSdk before starting its environment. It forces the system web view on model
     * M351 or when the disableX5 config flag is set. It also stops the SDK from reading the
     * Android ID, device ID, subscriber ID, MAC address and app list, and passes two loader
     * settings. An exception is printed and skips every later step, including loading the
     * manager's lists.
     */
    final void initX5() {
        try {
            try {
                if (Build.MODEL.equals("M351")) {
                    QbSdk.forceSysWebView();
                }
                if (ConfigHelper.Companion.getBoolean(AppContextProvider.getContext(), "disableX5")) {
                    QbSdk.forceSysWebView();
                }
                QbSdk.canGetAndroidId(false);
                QbSdk.canGetDeviceId(false);
                QbSdk.canGetSubscriberId(false);
                TbsPrivacyAccess.MacAddress.setEnabled(false);
                TbsPrivacyAccess.AppList.setEnabled(false);
                HashMap<String, Object> map = new HashMap<>();
                map.put("use_speedy_classloader", true);
                map.put("use_dexloader_service", true);
                QbSdk.initTbsSettings(map);
                //x5内核预加载，经 AspectJ 切面调用
                Context appContext = AppContextProvider.getContext();
                JoinPoint joinPoint = Factory.makeJP(initX5EnvironmentPoint, this, null, appContext, null);
                AspectjUtil aspectjUtil = AspectjUtil.aspectOf();
                // The order matches the parameters of the static initX5Environment below:
                // controller, context, a null pre-init callback, then the join point.
                Object[] state = {this, appContext, null, joinPoint};
                // The environment start is handed to AspectjUtil.handleSDKInit as an around
                // closure instead of being called on QbSdk directly.
                aspectjUtil.handleSDKInit(new PreInitAroundClosure(state).linkClosureAndJoinPoint(4096));
                // The manager exists only if init(Context, ...) ran first; when it does, the
                // open-app and web lists are loaded right after the environment call.
                if (manager != null) {
                    manager.loadAllLists();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Throwable throwable) {
            // Written as a throw so the compiler sees this path end; a Throwable that is not an
            // Exception escapes the inner catch and reaches the caller through here.
            throw sneakyThrow(throwable);
        }
    }

    /**
     * Only the first call has any effect: after context is set, later calls return at once and
     * keep the earlier settings and listener. With isInitX5 false the settings are stored and the
     * manager is created without kernel setup, and init() can be called later.
     */
    public void init(Context context, WebViewSettings config,
                     WebViewListener listener, boolean isInitX5) {

        try {
            if (this.context != null) return;
            this.context = context;
            this.config = config;
            this.listener = listener;
            this.manager = new WebViewManager(this.context, this.config);
            if (isInitX5) {
                init();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Body of the woven call: the closure's state array supplies these arguments in order, and
     * only context and callback are passed on to QbSdk.
     */
    static final void initX5Environment(WebViewController controller, Context context, QbSdk.PreInitCallback callback, JoinPoint joinPoint) {
        QbSdk.initX5Environment(context, callback);
    }

    /**
     * Same as the four-argument init with kernel setup turned on.
     */
    public void init(Context context, WebViewSettings config, WebViewListener listener) {
        init(context, config, listener, true);
    }

    /**
     * On the main thread the setup is submitted to TaskManager under the name opt as a
     * TargetRunnable holding this controller. On any other thread initX5 runs inline and blocks
     * the caller until it ends.
     */
    public void init() {
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            TaskManager.getInstance().submitTask("opt", new TargetRunnable(this));
        } else {
            initX5();
        }
    }

    /**
     * 添加下载监听
     *
     * @param listener
     */
    public void addDownloadListener(WebViewDownloadManager.onWebViewDownloadListener listener) {
        getDownloadManager().addListener(listener);
    }

    /**
     * 移除下载监听
     *
     * @param listener
     */
    public void removeDownloadListener(WebViewDownloadManager.onWebViewDownloadListener listener) {
        getDownloadManager().removeListener(listener);
    }

    /**
     * Ignored until init has created the manager.
     */
    public void setUrlList(List<String> urlList) {
        if (manager != null) {
            manager.setUrlList(urlList);
        }
    }

    /**
     * 是否追加UserAgent，未设置时默认为true
     *
     * @return
     */
    public boolean isAppendUserAgent() {
        // Gives true when there is no append_useragent_file cache, when the cache lacks the key,
        // or when reading throws. For example, a cache holding is_append_useragent=false returns
        // false, while an empty cache returns true.
        try {
            QuavolixMemoryCache cache = CacheManager.getInstance().getCache(APPEND_USERAGENT_FILE_KEY);
            return cache == null
                    ? true : cache.containsKey(IS_APPEND_USERAGENT_KEY)
                    ? (boolean) cache.get(IS_APPEND_USERAGENT_KEY, boolean.class)
                    : true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * 设置是否追加UserAgent
     *
     * @param isAppend
     */
    public void setAppendUserAgent(boolean isAppend) {
        try {
            // save follows put so that the choice is written out; if getCache returns null the
            // call fails inside the try, the exception is printed and nothing is stored.
            AbstractQuavolixCache cache = CacheManager.getInstance().getCache(APPEND_USERAGENT_FILE_KEY);
            cache.put(IS_APPEND_USERAGENT_KEY, isAppend);
            cache.save();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public HashMap<String, String> getHeaders(String url) {
        return getHeaders(url, -1);
    }

    public HashMap<String, String> getHeaders(String url, int requestType) {
        // The manager is checked only as a sign that init ran; the headers come from
        // WebViewManager's static method with this controller's context, and before init the
        // result is an empty, mutable map.
        if (manager != null) {
            return WebViewManager.getHeaders(context, url, requestType);
        }
        return new HashMap<>();
    }


    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public List<String> getAllowedUrls() {
        return allowedUrls;
    }

    public void setAllowedUrls(List<String> allowedUrls) {
        this.allowedUrls = allowedUrls;
    }


    /**
     * url是否包含列表中的任一项
     *
     * @param url
     * @return
     */
    public boolean matchesAllowedUrl(String url) {
        try {
            if (allowedUrls == null || allowedUrls.size() == 0 || url == null) {
                return false;
            }
            for (String originUrl : allowedUrls) {
                if (url.contains(originUrl)) {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 为url添加通用参数查询字符串
     *
     * @param url
     * @param requestType
     * @return
     */
    public String buildQueryString(String url, int requestType) {
        try {
            // Gives an empty string before init and on any exception, so callers can always append
            // the result to the url.
            if (manager == null) return "";
            return manager.buildQueryString(url, requestType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * 显示悬浮窗
     *
     * @param targetActivity
     * @param webView
     */
    public void showFloatView(Activity targetActivity, WebView webView) throws Throwable {
        try {
            // The window manager is fetched through AspectjUtil.location with a
            // WebViewControllerClosure whose state leads to getSystemService(targetActivity,
            // WINDOW_SERVICE).
            windowManager = (WindowManager) AspectjUtil.aspectOf().location(
                    new WebViewControllerClosure(
                            new Object[]{
                                    this,
                                    targetActivity,
                                    Context.WINDOW_SERVICE,
                                    Factory.makeJP(getSystemServicePoint, this, targetActivity, Context.WINDOW_SERVICE)
                            }
                    ).linkClosureAndJoinPoint(4112)
            );

            // The overlay is a 50dp square; dpToPx scales by the screen density, so density 3
            // gives 150 px on each side.
            int width = DensityUtils.dpToPx(targetActivity.getApplicationContext(), 50.0F);
            int height = width;

            // FLAG_NOT_FOCUSABLE leaves focus and key input with the window underneath the
            // overlay.
            layoutParams = new WindowManager.LayoutParams(width,
                    height,
                    WindowManager.LayoutParams.TYPE_APPLICATION,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                            WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    PixelFormat.TRANSLUCENT);

            // Pinned to the top right corner.
            layoutParams.gravity = Gravity.TOP | Gravity.RIGHT;
            floatView = new ImageView(targetActivity.getApplicationContext());
            // Clicks go to a RightTopLayerClickListener that is given this controller and the
            // page's web view.
            floatView.setOnClickListener(new RightTopLayerClickListener(this, webView));
            // Any exception, including one from addView, is printed and not rethrown, and the
            // fields set before it keep their values.
            windowManager.addView(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Target of WebViewControllerClosure.run; makes the getSystemService call on the given
     * activity.
     */
    static final Object getSystemService(WebViewController controller, Activity activity, String name, JoinPoint joinPoint) {
        return activity.getSystemService(name);
    }

    /**
     * 移除悬浮窗
     */
    public void removeFloatView() {
        try {
            // Does nothing unless showFloatView got as far as setting both fields; the fields are
            // not cleared after removal.
            if (windowManager != null && floatView != null) {
                windowManager.removeView(floatView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Marks the page for replacing and appending the user agent when all of these hold: its url is
     * non-empty, it is not locked, and either its domain is not trusted or its UA flag is 1 or 3.
     * A trusted page with flag 2 is left as is; the same page with flag 3 gets all three flags
     * set. forceOriginalUa is applied last and clears only replaceUa, so append can stay on. Null
     * comes back as null.
     */
    public WebViewParams processUa(WebViewParams webParams) {
        if (webParams != null) {

            String url = webParams.getUrl();
            if (StringUtils.isNotEmpty(url) && !webParams.isUaLocked() && (!DomainManager.getInstance().isTrustedDomain(url) || webParams.getUaFlag() == 1 || webParams.getUaFlag() == 3)) {

                webParams.setReplaceUa(true);
                webParams.setAppendUa(true);
                webParams.setUaProcessed(true);
                uaModified = true;
            }

            if (webParams.isForceOriginalUa()) {
                webParams.setReplaceUa(false);
            }
        }

        return webParams;
    }

    /**
     * Loads url in the top web page (the page a sheet was opened from, once the sheet is closed):
     * a WebViewEvent of type 4 on the EventBus, which that page's WebViewFragment handles.
     */
    public void replaceFromWeb(String url) {
        // A blank url posts no event.
        if (StringUtils.isBlank(url)) {
            return;
        }
        WebViewEvent event = new WebViewEvent(4, url, null);
        event.topOnly = true;
        EventBus.getDefault().post(event);
    }

    public WebViewListener getListener() {
        return listener;
    }

    public WebViewManager getManager() {
        return manager;
    }

    public WebViewSettings getConfig() {
        // Before init supplies settings, a default is built, stored and logged as an error, so
        // later calls return that same default.
        if (config == null) {
            config = WebViewSettings.builder().build();
            LogUtils.logErrorFormatted("WebViewConfig", "为了防止NPE 设置了默认的Config,请检查代码!!!");
        }
        return config;
    }


    @Deprecated
    public WebViewParamsExtra getParamsExtra() {
        return paramsExtra;
    }

    @Deprecated
    public void setParamsExtra(WebViewParamsExtra paramsExtra) {
        this.paramsExtra = paramsExtra;
    }

    public String getUserAgent() {
        return userAgent;
    }

    /**
     * @param userAgent 系统UA拼上自定义UA的完整UA
     */
    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    @Deprecated
    public boolean isWebPure() {
        // False when no extra params have been set.
        if (paramsExtra != null) {
            return paramsExtra.isWebPure();
        }
        return false;
    }

    public WebViewDownloadManager getDownloadManager() {
        // Created on first use, so download listeners can be added before anything else touches
        // downloads.
        if (downloadManager == null)
            downloadManager = new WebViewDownloadManager();
        return downloadManager;
    }

    // 不声明受检异常而将 Throwable 原样抛出
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
