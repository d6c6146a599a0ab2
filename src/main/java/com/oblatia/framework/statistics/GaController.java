/*
 * Singleton collector for analytics events. EventBus subscribers and the public track methods
 * build maps whose "code" marks the event: 1 app create, 2 foreground, 3 visible, 4 gone, 5
 * background, 6 crash. dispatchEvent checks the path against GaFilter and posts an
 * EventPostRunnable to a private ga-thread handler; that runnable queues a GaTask message on the
 * same handler for GaWorkerHandler. Crash records skip the thread and are saved straight to
 * GaBeanStore. Static helpers build HTTP headers and TCP parameter maps that share orderCounter,
 * the session id and the user fields, and two AspectJ closures fetch the IMSI.
 */
package com.oblatia.framework.statistics;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.google.gson.GsonBuilder;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.GaTaskUtil;
import com.oblatia.framework.abtest.ABTestProvider;
import com.oblatia.framework.app.AppManager;
import com.velnenex.framework.base.FrameworkController;
import com.oblatia.framework.common.Callback;
import com.oblatia.framework.event.KeyedParamMap;
import com.oblatia.framework.event.KeyedParams;
import com.oblatia.framework.event.RequestOptions;
import com.oblatia.framework.event.StateHolder;
import com.oblatia.framework.event.UploadModel;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.protocol.interfaces.IGaStub;
import com.oblatia.framework.statistics.apm.controller.SessionCreator;
import com.oblatia.framework.statistics.batch.db.GaBean;
import com.oblatia.framework.statistics.batch.db.GaBeanStore;
import com.oblatia.framework.summer.IDoor;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.util.DateUtils;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.core.DeviceUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class GaController extends FrameworkController {
    // AspectJ join points of the two woven DeviceUtils.getProvidersIMSI calls
    private static JoinPoint.StaticPart imsiCheckJoinPoint = null;
    private static JoinPoint.StaticPart imsiPutJoinPoint = null;
    public static final String PAGE_PATH = "/page";
    public static String logTag = "Ga-Agent";
    /**
     * Shared sequence for event and header order numbers. nextOrderNumber and both builders take
     * values with getAndIncrement, so each caller gets a distinct number.
     * BackgroundSessionCallback sets it back to 1 when a new session starts.
     */
    static AtomicInteger orderCounter = new AtomicInteger(1);
    @SuppressLint({"StaticFieldLeak"})
    private static volatile GaController instance = null;
    /**
     * Together with lastAppCreateTime, this flag limits the app-create event to one per calendar
     * day for the process; resetAppCreateUploaded clears it.
     */
    private static boolean appCreateUploaded = false;
    private static Calendar lastAppCreateTime;

    /**
     * Session id captured when app create or the last foreground event was reported;
     * onAppForgroundEvent compares against it.
     */
    String appCreateSessionId;
    GaConfig config = new GaConfig();
    Context context;
    private HandlerThread gaThread;
    Handler handler;
    private boolean headerOptDisabled;
    /**
     * Message of the most recent gone event ("code" 4); EventPostRunnable sets and reads it on
     * ga-thread.
     */
    Message lastPageMessage;
    private GaFilter filter = new GaFilter();
    private GaListener listener;
    /**
     * Session id saved by BackgroundSessionCallback just before it resets the session;
     * onAppBackgroundEvent compares against it.
     */
    String foregroundSessionId;

    static {
        initJoinPoints();
    }

    /**
     * Keeps the application context, registers with EventBus and starts the ga-thread looper. If
     * an exception is thrown before the handler is created, handler stays null and dispatchEvent
     * drops every event.
     */
    private GaController(Context context) {
        try {
            this.context = context.getApplicationContext();
            EventBus.getDefault().register(this);
            if (this.gaThread == null) {
                this.gaThread = new HandlerThread("ga-thread");
                this.gaThread.start();
                this.handler = new GaWorkerHandler(this, this.gaThread.getLooper());
            }
            ProtocolInterpreter interpreter = ProtocolInterpreter.getDefault();
            // The "disableGaHeaderOpt" switch is read only here; the field is never refreshed.
            this.headerOptDisabled = interpreter.create(IDoor.class).getStatus(context, "disableGaHeaderOpt");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void initJoinPoints() {
        // Builds the static join point descriptors that the two IMSI lookups hand to the aspect;
        // it runs once, from the static initializer.
        Factory factory = new Factory("GaController.java", GaController.class);
        imsiCheckJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getProvidersIMSI", "com.oblatia.sdk.core.DeviceUtils", "android.content.Context", "mContext", "", "java.lang.String"), 697);
        imsiPutJoinPoint = factory.makeSJP("method-call", factory.makeMethodSig("9", "getProvidersIMSI", "com.oblatia.sdk.core.DeviceUtils", "android.content.Context", "mContext", "", "java.lang.String"), 698);
    }

    /**
     * ImsiClosure runs this when the aspect proceeds; the join point argument is not used.
     */
    static final String getProvidersImsi(Context context, JoinPoint joinPoint) {
        return DeviceUtils.getProvidersIMSI(context);
    }

    public boolean isHeaderOptDisabled() {
        return this.headerOptDisabled;
    }

    public void reportDefaultCrash() {
        try {
            this.sendCrashRecord("");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    public void onAppCreate() {
        try {
            Calendar instance = Calendar.getInstance();
            // A second app-create report on the same day is skipped. The first report after a day
            // change, or after resetAppCreateUploaded, goes through.
            if (appCreateUploaded && DateUtils.isSameDayChecked(instance, lastAppCreateTime)) {
                LogUtils.logDebugFormatted(logTag, "onAppCreatehasUpload:= " + appCreateUploaded);
                return;
            }
            HashMap hashMap = new HashMap();
            hashMap.put("code", "1");
            this.dispatchEvent(hashMap, EventType.TYPE_APP_CREATE, PAGE_PATH, null);
            AppLifecycleTracker.getInstance().onAppCreated();
            appCreateUploaded = true;
            lastAppCreateTime = instance;
            // Recording the session id here keeps onAppForgroundEvent from also reporting "code" 2
            // in the launch session.
            appCreateSessionId = SessionCreator.getInstance().getSessionId();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Cost
    public void onAppBackgroundEvent(UploadModel uploadModel) {
        // Reports "code" 5 only when the stored foreground session id differs from the current
        // one; the callback then starts a new session.
        if (foregroundSessionId != SessionCreator.getInstance().getSessionId()) {
            HashMap hashMap = new HashMap();
            hashMap.put("code", "5");
            this.dispatchEvent(hashMap, EventType.TYPE_PAGE, PAGE_PATH, new BackgroundSessionCallback(this));
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Cost
    public void onAppForgroundEvent(StateHolder stateHolder) {
        // Reports "code" 2 only when the session differs from the one recorded at app create or at
        // the previous foreground event; the last known page URL is attached when present.
        if (appCreateSessionId != SessionCreator.getInstance().getSessionId()) {
            HashMap hashMap = new HashMap();
            hashMap.put("code", "2");
            String pageUrl = GaConstant.getPageUrl();
            if (!TextUtils.isEmpty(pageUrl)) {
                hashMap.put("url", pageUrl);
            }
            this.dispatchEvent(hashMap, EventType.TYPE_PAGE, PAGE_PATH, new ForegroundSessionCallback(this));
            AppLifecycleTracker.getInstance().onAppForeground();
        }
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFragmentGoneEvent(KeyedParams keyedParams) {
        HashMap hashMap = new HashMap();
        hashMap.put("code", "4");
        // enter_type depends on whether the channel's current page name is the previous page.
        // Keyed params are merged afterwards and can overwrite any of these defaults, including
        // code.
        hashMap.put("enter_type", GaTaskUtil.isPreviousPage(ChannelUtil.getPageName()));
        hashMap.put("isPopped", 1);
        hashMap.put("page", keyedParams.getKey());
        if (keyedParams.getParams() != null) {
            hashMap.putAll(keyedParams.getParams());
        }
        try {
            if (!hashMap.containsKey("page_type")) {
                // page_type defaults to the top activity's kind. If that lookup throws, for
                // example with no top watcher, the error is printed and the field is left out.
                hashMap.put("page_type", this.getActivityType(ActivityWatcherManager.getInstance().getTopWatcher().getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.track(hashMap, EventType.TYPE_PAGE, PAGE_PATH);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    public void onFragmentVisibleEvent(KeyedParamMap keyedParamMap) {
        HashMap hashMap = new HashMap();
        hashMap.put("code", "3");
        hashMap.put("enter_type", GaTaskUtil.isPreviousPage(ChannelUtil.getPageName()));
        hashMap.put("isPopped", 0);
        hashMap.put("page", keyedParamMap.getKey());
        // The visible page is recorded in the page trace before the event is queued.
        GaTaskUtil.recordPage(keyedParamMap.getKey());
        if (keyedParamMap.getParams() != null) {
            hashMap.putAll(keyedParamMap.getParams());
        }
        try {
            if (!hashMap.containsKey("page_type")) {
                hashMap.put("page_type", this.getActivityType(ActivityWatcherManager.getInstance().getTopWatcher().getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.track(hashMap, EventType.TYPE_PAGE, PAGE_PATH);
    }

    @Subscribe(threadMode = ThreadMode.POSTING)
    @Cost
    public void onUIVisibleEvent(RequestOptions requestOptions) {
        HashMap hashMap = new HashMap();
        // Labels in GaConfig.blockedLabels are dropped before any map is filled.
        if (GaConfig.blockedLabels.contains(requestOptions.label)) {
            return;
        }
        // The page is named by the tag when it is non-empty, otherwise by the label.
        String page = TextUtils.isEmpty(requestOptions.tag) ? requestOptions.label : requestOptions.tag;
        // A true flag means visible ("code" 3), false means gone ("code" 4). enter_type and
        // isPopped get defaults only when extras lack them.
        if (requestOptions.flag) {
            hashMap.put("code", "3");
            if (!this.hasParam(requestOptions.extras, "enter_type")) {
                hashMap.put("enter_type", GaTaskUtil.isPreviousActivity(page, ActivityWatcherManager.getInstance().getTopWatcher().getActivity()));
            }
            if (!this.hasParam(requestOptions.extras, "isPopped")) {
                hashMap.put("isPopped", 0);
            }
            GaTaskUtil.recordPage(page);
        } else {
            hashMap.put("code", "4");
            if (!this.hasParam(requestOptions.extras, "enter_type")) {
                hashMap.put("enter_type", GaTaskUtil.isPreviousPage(page));
            }
            if (!this.hasParam(requestOptions.extras, "isPopped")) {
                hashMap.put("isPopped", GaTaskUtil.checkPageFinished(page));
            }
        }
        hashMap.put("page", page);
        // extras are merged last and override every default, including code and page.
        hashMap.putAll(requestOptions.extras);
        try {
            if (!hashMap.containsKey("page_type")) {
                hashMap.put("page_type", this.getActivityType(ActivityWatcherManager.getInstance().getTopWatcher().getActivity()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.track(hashMap, EventType.TYPE_PAGE, PAGE_PATH);
    }

    public GaConfig getConfig() {
        return this.config;
    }

    public int nextOrderNumber() {
        return orderCounter.getAndIncrement();
    }

    public void resetAppCreateUploaded() {
        appCreateUploaded = false;
    }

    public void trackPage(HashMap hashMap) {
        dispatchEvent(hashMap, EventType.TYPE_PAGE, PAGE_PATH, null);
    }

    /**
     * Builds and saves a "code" 6 page record synchronously on the caller's thread. It bypasses
     * isPathBlocked, the ga-thread handler and addOtherParams, and the bean goes straight to
     * GaBeanStore.
     */
    private void sendCrashRecord(String crashMessage) {
        try {
            HashMap hashmap = new HashMap();
            hashmap.put("code", "6");
            if (!StringUtils.isBlank(crashMessage)) {
                hashmap.put("crashinfo", crashMessage.toString());
            }
            HashMap<String, Object> gaRecord = GaTaskUtil.addCommonParams(PAGE_PATH, hashmap, EventType.TYPE_PAGE);
            GaBean gaBean = GaBean.createBean(context, System.currentTimeMillis());
            gaBean.path = PAGE_PATH;
            if (gaRecord != null) {
                gaBean.attributes = new GsonBuilder().disableHtmlEscaping().create().toJson(gaRecord);
            }
            gaBean.timestamp = System.currentTimeMillis();
            if (GaTaskUtil.isPageEvent(EventType.TYPE_PAGE)) {
                // Each crash record uses up one number from the shared order sequence.
                gaBean._order = "" + this.nextOrderNumber();
            }
            PathRewriter.rewritePath(gaBean);
            if (gaBean != null) {
                GaBeanStore.getInstance(this.context).save(gaBean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Adds a leading slash if missing, then applies the filter in this order. A disabled filter
     * blocks nothing, block-all blocks everything, and block-all-except-bi-active lets only
     * "/bi_active" through. Otherwise the path is blocked when it equals a list entry, with or
     * without that entry's leading slash; for example, entry "feed" blocks both "feed" and
     * "/feed". A null path is never blocked.
     */
    private boolean isPathBlocked(String path) {
        if (path == null) {
            return false;
        }
        if (!path.startsWith("/")) {
            path = "/" + path;
        }
        if (!this.filter.isFilterEnabled()) {
            return false;
        }
        if (this.filter.isBlockAll()) {
            return true;
        }
        if (this.filter.isBlockAllExceptBiActive()) {
            return !path.equals("/bi_active");
        }
        List<String> list = this.filter.getPathList();
        if (list != null) {
            Iterator<String> it = list.iterator();
            String entry;
            while (it.hasNext()) {
                entry = it.next();
                if (entry.startsWith("/")) {
                    if (path.equals(entry)) {
                        return true;
                    }
                } else {
                    if (path.equals("/" + entry)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Double-checked lazy singleton. A null context returns the existing instance, or null if none
     * has been created yet.
     */
    public static GaController getInstance(Context applicationContext) {
        if (instance == null && applicationContext != null) {
            synchronized (GaController.class) {
                if (instance == null) {
                    instance = new GaController(applicationContext);
                }
            }
        }
        return instance;
    }

    public void setConfig(@NonNull GaConfig gaConfig) {
        config = gaConfig;
    }

    public void reportCrash(String crashInfo) {
        try {
            this.sendCrashRecord(crashInfo);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private boolean hasParam(HashMap<String, Object> params, String key) {
        if (params == null) {
            return false;
        }
        try {
            if (StringUtils.isBlank(key)) {
                return false;
            }
            return params.containsKey(key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns 2 when the class simple name contains WebViewActivity, 3 when it contains
     * ReactActivity, and 1 otherwise, including when activity is null because the exception is
     * caught.
     */
    private int getActivityType(Activity activity) {
        try {
            if (activity.getClass().getSimpleName().contains("WebViewActivity")) {
                return 2;
            }
            if (activity.getClass().getSimpleName().contains("ReactActivity")) {
                return 3;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void trackFragmentGone(@NonNull HashMap hashmap) {
        // The map is copied so that the added code does not change the caller's map.
        hashmap = new HashMap(hashmap);
        hashmap.put("code", "4");
        track(hashmap, EventType.TYPE_FRAGMENT, "/home_page");
    }

    public void trackEvent(@NonNull String path, HashMap hashmap) {
        // A path containing a slash anywhere is kept as it is; "click" becomes "/click".
        if (!path.contains("/")) {
            path = "/" + path;
        }
        dispatchEvent(hashmap, EventType.TYPE_EVENT, path, null);
    }

    public void trackFragmentShown(@NonNull HashMap hashmap) {
        hashmap = new HashMap(hashmap);
        hashmap.put("code", "3");
        track(hashmap, EventType.TYPE_FRAGMENT, "/home_page");
    }

    private void track(HashMap<String, Object> hashmap, EventType type, String path) {
        dispatchEvent(hashmap, type, path, null);
    }

    /**
     * Every dispatched event passes through here. Blocked paths are logged and dropped, and events
     * are also dropped when no handler exists.
     */
    private void dispatchEvent(HashMap<String, Object> hashmap, EventType type, String path, Callback callback) {
        if (isPathBlocked(path)) {
            LogUtils.logInfoFormatted(logTag, "GaController\u62e6\u622a\u4e86\uff1a" + path + " \u4e0d\u8fdb\u884c\u4e0a\u62a5");
            return;
        }
        if (handler != null) {
            handler.post(new EventPostRunnable(this, hashmap, path, type, callback));
        }
    }

    public void addOtherParams(String path, HashMap<String, Object> hashmap, EventType type) {
        try {
            ProtocolInterpreter.getDefault().create(IGaStub.class).addGaOtherParams(path, hashmap, type);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds request headers, optionally marked as compressed, then adds the common fields.
     */
    public static HttpBizProtocol buildHeaders(Context context, boolean compressed, boolean withOrder) {
        GaHeaders gaHeaders = new GaHeaders(context);
        if (compressed) {
            gaHeaders.setCompressed();
        }
        return fillCommonHeaders(context, withOrder, gaHeaders);
    }

    public static HttpBizProtocol buildHeadersForHost(Context context, boolean compressed, boolean withOrder, String host) {
        GaHeaders gaHeaders = new GaHeaders(context);
        if (compressed) {
            gaHeaders.setCompressed();
        }
        gaHeaders.setHost(host);
        return fillCommonHeaders(context, withOrder, gaHeaders);
    }

    /**
     * Adds network, user, top main tab, session and mode headers; mode2, bbday, bbid and source
     * are added only when non-empty. With withOrder, the call takes one number from the shared
     * order counter, so it also advances event ordering, and it adds the page trace.
     */
    private static GaHeaders fillCommonHeaders(Context context, boolean withOrder, GaHeaders gaHeaders) {
        gaHeaders.addHeader("-apn", String.valueOf(NetworkUtils.getApn(context)));
        gaHeaders.addHeader("-uid", String.valueOf(AppManager.getInstance().getUid()));
        gaHeaders.addHeader("maintab", ActivityWatcherManager.getInstance().getTopWatcher().getMainTab());
        gaHeaders.addHeader("session-id", "" + SessionCreator.getInstance().getSessionId());
        gaHeaders.addHeader("mode", "" + AppManager.getInstance().getMode());
        String mode2 = AppManager.getInstance().getMode2();
        String bbid = AppManager.getInstance().getBBID();
        String bbDay = AppManager.getInstance().getBbDay();
        if (!TextUtils.isEmpty(mode2)) {
            gaHeaders.addHeader("mode2", mode2);
        }
        if (!TextUtils.isEmpty(bbDay)) {
            gaHeaders.addHeader("bbday", bbDay);
        }
        if (!TextUtils.isEmpty(bbid)) {
            gaHeaders.addHeader("bbid", bbid);
        }
        if (withOrder) {
            gaHeaders.addHeader("-order", String.valueOf(orderCounter.getAndIncrement()));
            gaHeaders.addHeader("history", GaTaskUtil.getPageTrace());
        }
        String pageChannelPair = ChannelUtil.getPageChannelPair();
        if (!StringUtils.isBlank(pageChannelPair)) {
            gaHeaders.addHeader("source", pageChannelPair);
        }
        int fromType = GaConstant.getFromType();
        // from-type is sent only when it is positive; 0, which BackgroundSessionCallback sets,
        // omits it.
        if (fromType > 0) {
            gaHeaders.addHeader("from-type", "" + fromType);
        }
        return gaHeaders;
    }

    /**
     * Returns the same kinds of fields as the headers in map form, plus device identifiers. An
     * exception stops the filling and is reported through GaErrorReporter, and the partly filled
     * map is returned.
     */
    public static HashMap<String, String> buildTcpCommonParams(Context context, boolean withOrder, String exp) {
        HashMap<String, String> hashMap = new HashMap();
        try {
            hashMap.put("myclient", ChannelUtil.getChannel(context));
            hashMap.put("ua", DeviceUtils.getModelCached());
            hashMap.put("osv", DeviceUtils.getOsVersion());
            hashMap.put("imei", DeviceUtils.getImei(context));
            hashMap.put("mac", DeviceUtils.getEmptyString2(context));
            hashMap.put("sw", String.valueOf(DeviceUtils.getDisplayWidth(context)));
            hashMap.put("sh", String.valueOf(DeviceUtils.getDisplayHeight(context)));
            JoinPoint joinPoint = Factory.makeJP(imsiCheckJoinPoint, null, null, context);
            AspectjUtil aspect = AspectjUtil.aspectOf();
            Object[] closureArgs = new Object[]{context, joinPoint};
            // The IMSI goes through the aspect twice. The first call, via DeviceInfoClosure, only
            // checks that it is non-empty; the second, with the other join point, supplies the
            // stored value.
            if (!StringUtils.isEmpty((String) aspect.handleGlobalGetDeviceInfo(new DeviceInfoClosure(closureArgs).linkClosureAndJoinPoint(0)))) {
                joinPoint = Factory.makeJP(imsiPutJoinPoint, null, null, context);
                AspectjUtil imsiAspect = AspectjUtil.aspectOf();
                Object[] imsiArgs = new Object[]{context, joinPoint};
                hashMap.put("imsi", (String) imsiAspect.handleGlobalGetDeviceInfo(new ImsiClosure(imsiArgs).linkClosureAndJoinPoint(0)));
            }
            if (!StringUtils.isEmpty(NetworkUtils.getOperator(context))) {
                // The operator name is URI-encoded before it is stored under "ot".
                hashMap.put("ot", String.valueOf(Uri.encode(NetworkUtils.getOperator(context))));
            }
            hashMap.put("apn", String.valueOf(NetworkUtils.getApn(context)));
            hashMap.put("openudid", DeviceUtils.getIdentity(context));
            hashMap.put("uid", String.valueOf(AppManager.getInstance().getUid()));
            if (withOrder) {
                hashMap.put("order", String.valueOf(orderCounter.getAndIncrement()));
                hashMap.put("history", GaTaskUtil.getPageTrace());
            }
            hashMap.put("session_id", "" + SessionCreator.getInstance().getSessionId());
            hashMap.put("mode", "" + AppManager.getInstance().getMode());
            String mode2 = AppManager.getInstance().getMode2();
            String bbid = AppManager.getInstance().getBBID();
            String bbDay = AppManager.getInstance().getBbDay();
            if (!TextUtils.isEmpty(mode2)) {
                hashMap.put("mode2", mode2);
            }
            if (!TextUtils.isEmpty(bbDay)) {
                hashMap.put("bbday", bbDay);
            }
            if (!TextUtils.isEmpty(bbid)) {
                hashMap.put("bbid", bbid);
            }
            hashMap.put("androidid", DeviceUtils.getAndroidId(context));
            hashMap.put("maintab", ActivityWatcherManager.getInstance().getTopWatcher().getMainTab());
            String pageChannelPair = ChannelUtil.getPageChannelPair();
            if (!StringUtils.isBlank(pageChannelPair)) {
                hashMap.put("source", pageChannelPair);
            }
            String isol = ABTestProvider.getInstance().getIsol();
            if (!TextUtils.isEmpty(exp)) {
                hashMap.put("exp", exp);
            }
            if (!TextUtils.isEmpty(isol)) {
                hashMap.put("isol", isol);
            }
            // recomm is sent as "0" only when personal recommendation is off.
            if (!AppManager.getInstance().isOpenPersonalRecommand()) {
                hashMap.put("recomm", "0");
            } else {
                hashMap.remove("recomm");
            }
        } catch (Exception e) {
            e.printStackTrace();
            GaErrorReporter.getInstance().reportError("getTcpCommonParams exception:" + e.getMessage());
        }
        return hashMap;
    }

    /**
     * DeviceInfoClosure runs this for the non-empty check; the lookup is the same as
     * getProvidersImsi.
     */
    static final String getDeviceInfoAdvice(Context context, JoinPoint joinPoint) {
        return DeviceUtils.getProvidersIMSI(context);
    }

    public void setFilter(GaFilter gaFilter) {
        filter = gaFilter;
    }

    public void setListener(GaListener gaListener) {
        listener = gaListener;
    }

    /**
     * Passes the event to the listener when one is set; without a listener the event is ignored.
     */
    public void forwardEvent(String key, String category, Map<String, String> args, String threadId) {
        if (listener != null) {
            listener.onEvent(key, category, args, threadId);
        }
    }
}
