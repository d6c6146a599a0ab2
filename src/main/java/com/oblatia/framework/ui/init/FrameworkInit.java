/*
 * Runs the app framework's one-time startup. This covers the HTTP stacks and their interceptors,
 * hosts, URI routing, media, caches, identifiers, logging, page watchers and test-mode statistics
 * forwarding. init checks the initialized flag and then calls startFramework. That method runs a
 * first group of steps inline, each wrapped in runSafely and followed by a cold-start log entry.
 * Later work is queued on InitTaskManager through postTask, or on TaskManager's "opt" queue.
 * Listener classes in this package receive this instance as host, and StatisticsEventListener
 * reads its handler field.
 */
package com.oblatia.framework.ui.init;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.Log;

import com.liulishuo.filedownloader.util.FileDownloadUtils;
import com.quavolix.media.player.client.QuavolixPlayerEngine;
import com.quavolix.media.player.client.util.Utils;
import com.quavolix.pullrefresh.PullRefreshUtils;
import com.quavolix.wukong.cache.WukongCacheManager;
import com.oblatia.app.common.door.ConfigReader;
import com.oblatia.app.common.protocol.HttpProtocolFactory;
import com.oblatia.dilutions.QuavolixDilutions;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.app.AppManager;
import com.oblatia.framework.common.AppEnvironment;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.devicedns.DeviceDnsController;
import com.oblatia.framework.http.BizHttpProtocol;
import com.oblatia.framework.http.DefaultInterceptor;
import com.oblatia.framework.http.RequestHeaderHelper;
import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageUploaderConfig;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.statistics.GaConfig;
import com.oblatia.framework.statistics.GaConstant;
import com.oblatia.framework.statistics.GaController;
import com.oblatia.framework.storage.NamedPrefStore;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.storage.StaticFileStore;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.framework.ui.DeviceCompatManager;
import com.oblatia.framework.ui.InitTaskManager;
import com.oblatia.framework.ui.configlist.ConfigHelper;
import com.oblatia.framework.ui.configlist.ConfigManagerHolder;
import com.oblatia.framework.ui.http.ApiHostList;
import com.oblatia.framework.ui.http.ParamsInterceptor;
import com.oblatia.framework.ui.http.RequesterInterceptor;
import com.oblatia.framework.ui.http.V2EncryptHttpInterceptor;
import com.oblatia.framework.ui.http.V2HttpInterceptorManager;
import com.oblatia.framework.ui.launcher.LauncherManager;
import com.oblatia.framework.ui.photo.controller.PhotoController;
import com.oblatia.framework.ui.protocol.IUI;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.ui.protocol.RnProtocol;
import com.oblatia.framework.ui.safe.AesNetABController;
import com.oblatia.framework.ui.safe.SecurityInterceptor;
import com.oblatia.framework.ui.safe.SecurityInterceptorProvider;
import com.oblatia.framework.ui.utils.CpuAbiUtil;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.utils.ViewInflationHelper;
import com.oblatia.framework.ui.watch.UIPageWatcher;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.sdk.common.download.bizs.DLManager;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.RequesterManager;
import com.oblatia.sdk.common.http.volley.toolbox.NetworkInterceptor;
import com.oblatia.sdk.common.image.ImageFormatFilter;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.FileHelper;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.usopp.annotations.FrameworkApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.umeng.commonsdk.UMConfigure;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import tv.cjump.jni.DeviceUtils;

@Usopp("")
public class FrameworkInit {
    private final static String TAG = "FrameworkInit";
    /**
     * Set before any startup work runs, so a second init call returns at once, even if the first
     * start threw partway.
     */
    private boolean initialized = false;
    /**
     * Created lazily by initGaTest, and only in test mode; its looper backs handler.
     */
    private HandlerThread handlerThread;
    /**
     * Runs BuryingPointLogTask instances posted by StatisticsEventListener. It stays null until
     * initGaTest runs in test mode.
     */
    Handler handler;
    /**
     * Value read from shared preferences under the key "oaid" in initOaid.
     */
    String oaid;
    boolean debugLogEnabled = false;
    boolean flag;

    /**
     * Builds a GaConfig whose batch flag comes from the "GABatch" status, defaulting to true, and
     * installs it on GaController before raising GaConstant.gaInitialized.
     */
    final void initGa() {
        Context context = AppContextProvider.getContext();
        GaConfig config = new GaConfig();
        config.batch = ConfigReader.getStatus(context, "GABatch", true);
        GaController.getInstance(context).setConfig(config);

        GaConstant.gaInitialized.set(true);
    }

    private void initUiState() {
        ViewInflationHelper.getInstance().init();
    }

    /**
     * Sets DelegatingHostImpl as the host provider before HostConfig.init runs with the app
     * context, then builds ApiHostList. Called from initHttpInterceptorsAll.
     */
    private void initHostAndService() {
        com.oblatia.framework.http.host.HostConfig.setHostProvider(new DelegatingHostImpl());
        com.oblatia.framework.http.host.HostConfig.init(AppContextProvider.getContext());
        ApiHostList.initHosts();
    }

    @Cost
    private void initHttp() {
        com.oblatia.framework.http.ErrorCodeFilter.addCode(101);
        initHttpInterceptorsAll(AppContextProvider.getContext(), false);
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors");

        initHostConfig();
        logLaunchStep("FrameworkInit--initHttp-initHost");

        initMountainMaker(false);
        logLaunchStep("FrameworkInit--initHttp-initMountain");

        initPhotoController();
        logLaunchStep("FrameworkInit--initHttp-PhotoController.init");
    }

    @Cost
    private void initHostConfig() {
        com.oblatia.framework.http.host.HostConfig.setHostProvider(new DelegatingHostImpl());
        com.oblatia.framework.http.host.HostConfig.init(AppContextProvider.getContext());
        ApiHostList.initHosts();
    }

    /**
     * Builds a protocol with HttpProtocolFactory, applies the auth headers to it and passes it to
     * ImageUploader through a built config. Any exception is printed and swallowed.
     */
    final void initImageUploader() {
        try {
            Context context = AppContextProvider.getContext();
            BizHttpProtocol httpProtocol = new HttpProtocolFactory(AppContextProvider.getContext()).create();
            RequestHeaderHelper.applyAuthHeaders(context, httpProtocol);
            ImageUploaderConfig config = ImageUploaderConfig.builder().withHttpConfig(httpProtocol).build();
            ImageUploader.getInstance().setup(AppContextProvider.getContext(), config);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initMediaPlayer() {
        try {
            // Counts as debug when either the build config or test mode says so. The same flag
            // goes to the player engine and to com.danikula.videocache.VideoCacheLog.setDebug.
            boolean isDebug = ConfigManager.isDebug(AppContextProvider.getContext())
                    || ConfigManager.getInstance(AppContextProvider.getContext()).isTestMode();
            QuavolixPlayerEngine.Instance().init(AppContextProvider.getApplication(), isDebug);
            if (isDebug) {
                com.danikula.videocache.VideoCacheLog.setDebug(true);
            } else {
                com.danikula.videocache.VideoCacheLog.setDebug(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    private void initHttpInterceptors() {
        HttpHelper.addInterceptor(new DefaultInterceptor(AppContextProvider.getContext()));
        HttpHelper.addInterceptor(new BeforeExecuteInterceptor(this, AppContextProvider.getContext()));
        HttpHelper.addInterceptor(new AfterExecuteInterceptor(this));
    }

    @Cost
    private void initMountainInterceptors() {
        RequesterManager.getInstance().addInterceptor(new InitHttpBeforeExecuteListener(this));
        RequesterManager.getInstance().addInterceptor(new RequesterInterceptor());
    }

    @Cost
    private void initMountain() {
        HttpClient.addInterceptor(new ParamsInterceptor(false));
        HttpClient.addInterceptor(new NetworkInterceptor());
        HttpClient.addInterceptor(new SecurityInterceptor());
        HttpClient.addInterceptor(SecurityInterceptorProvider.getInstance().getInterceptor());
    }

    @Cost
    private void initReserved(Context context, boolean isUseX5) {
    }

    /**
     * Enables DeviceCompatManager only on API levels 26 and 27. The two device models are added on
     * every API level.
     */
    private void initGrayDevices() {
        if (android.os.Build.VERSION.SDK_INT == 26
                || android.os.Build.VERSION.SDK_INT == 27) {
            DeviceCompatManager.getInstance().setEnabled(true);
        }
        DeviceCompatManager.getInstance().addDevice("vivo X9");
        DeviceCompatManager.getInstance().addDevice("oppo r9s");
    }

    @Cost
    private void initHttpHelper() {
        HttpHelper.addInterceptor(new ParamsInterceptor(true));
        HttpHelper.addInterceptor(new SecurityInterceptor());
        HttpHelper.addInterceptor(SecurityInterceptorProvider.getInstance().getInterceptor());
    }

    /**
     * A non-blank stored value is pushed to AppManager and ends the method, so neither the lookup
     * nor the channel interceptor runs on that path. Otherwise the value is requested through
     * OaidSaveListener, but only when privacy has been accepted. StatInfoInterceptor is then
     * installed on ChannelUtil either way. The inner try keeps a failing privacy check from
     * skipping that install.
     */
    final void initOaid() {
        try {
            oaid = SharedPrefUtil.getString("oaid", AppContextProvider.getContext());
            if (!StringUtils.isBlank(oaid)) {
                AppManager.getInstance().setOaid(oaid);
                return;
            }
            try {
                if (ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                    UMConfigure.getOaid(AppContextProvider.getContext(), new OaidSaveListener(this));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            ChannelUtil.setLegacyInterceptor(new StatInfoInterceptor(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    final void initDeviceInfo() {
        SharedPrefUtil.getPrefs(AppContextProvider.getContext());
    }

    @Cost
    private void initHttpEncoding(boolean debugInner) {
        HttpHelper.init(AppContextProvider.getContext(), !debugInner, "utf-8");
    }


    /**
     * Skipped entirely when privacy has not been accepted. Exceptions from the privacy check or
     * from the init call are printed and swallowed.
     */
    final void initPhotoController() {
        try {
            if (ProtocolInterpreter.getDefault().create(IUI.class).isAcceptedPrivancy()) {
                PhotoController.getInstance((Context) null).init(AppContextProvider.getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initPullRefresh() {
        PullRefreshUtils.setViewFactoryListener(new PullRefreshViewFactory(this));
    }

    private void initSkin() {
        // 初始化皮肤
        ProtocolInterpreter.getDefault().create(RnProtocol.class).skinInit();
    }

    /**
     * Always blocks .nef and .arw, then applies the cloud entry "fresco_nosupport_format", whose
     * array sits at list.list. A string item blocks that suffix. In an object item, a key
     * containing "remove" unblocks its value and any other key blocks it; blank values are
     * ignored. For example, [".heic", {"remove1": ".nef", "add": ".raw"}] blocks .heic and .raw
     * and unblocks .nef. A JSON error midway stops processing but keeps the items already applied.
     */
    private void initFrescoFormats() {
        try {
            ImageFormatFilter.getInstance().addUnsupportedFormat(".nef");
            ImageFormatFilter.getInstance().addUnsupportedFormat(".arw");
            JSONObject cloudJsonObject = ConfigHelper.reader.getConfigEntry(AppContextProvider.getContext(), "fresco_nosupport_format");
            if (cloudJsonObject != null) {
                LogUtils.logInfoFormatted(TAG, "fresco_support_format，内容为：" + cloudJsonObject.toString());
                JSONObject content = cloudJsonObject.optJSONObject("list");
                // A missing inner object ends here, with only the two default formats blocked.
                if (content == null) return;

                JSONArray arr = content.optJSONArray("list");
                if (arr != null) {
                    for (int i = 0; i < arr.length(); i++) {
                        Object object = arr.get(i);
                        if (object instanceof JSONObject) {
                            JSONObject json = (JSONObject) object;
                            Iterator<String> keys = json.keys();
                            while (keys.hasNext()) {
                                String key = keys.next();
                                String value = json.optString(key);// 文件后缀
                                if (key != null && key.contains("remove")) {
                                    if (!StringUtils.isBlank(value)) {
                                        ImageFormatFilter.getInstance().removeUnsupportedFormat(value);
                                    }
                                } else {
                                    if (!StringUtils.isBlank(value)) {
                                        ImageFormatFilter.getInstance().addUnsupportedFormat(value);
                                    }
                                }

                            }
                        } else if (object instanceof String) {
                            String str = (String) object;
                            if (!StringUtils.isBlank(str)) {
                                ImageFormatFilter.getInstance().addUnsupportedFormat(str);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Does nothing outside test mode, leaving handler null and GaController without this listener.
     * In test mode it starts "ga-test-thread" and sets StatisticsEventListener, which posts each
     * event onto that thread.
     */
    private void initGaTest() {
        try {
            boolean isDebug = ConfigManager.getInstance(AppContextProvider.getContext()).isTestMode();
            if (!isDebug) {
                return;
            }
            // The null check keeps repeated calls from starting a second thread.
            if (handlerThread == null) {
                handlerThread = new HandlerThread("ga-test-thread");
                handlerThread.start();
                handler = new Handler(handlerThread.getLooper());
            }

            GaController.getInstance(AppContextProvider.getContext()).setListener(new StatisticsEventListener(this));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initToast() {
        ToastUtils.setConditionListener(new ToastConditionListener(this));
    }

    private void initWukongCache() {
        // The manager is initialized before the four list keys are registered.
        WukongCacheManager.init();
        WukongCacheManager.addCacheKey("ttq_forum_list");
        WukongCacheManager.addCacheKey("msg_system_list");
        WukongCacheManager.addCacheKey("msg_list");
        WukongCacheManager.addCacheKey("mine_collect");
    }

    /**
     * Runs only when a network is available. It takes today's date with HOUR, MINUTE and SECOND
     * set to 1, keeping AM/PM and milliseconds, and clears player cache older than that instant.
     * Because HOUR is the 12-hour field, a call at 15:30 gives 13:01:01 today and a call at 09:00
     * gives 01:01:01.
     */
    private void clearCache() {
        try {
            if (NetworkUtils.isNetworkAvailable(AppContextProvider.getContext())) {
                Calendar calendar = (Calendar) Calendar.getInstance().clone();
                calendar.set(Calendar.HOUR, 1);
                calendar.set(Calendar.MINUTE, 1);
                calendar.set(Calendar.SECOND, 1);
                Utils.clearCacheBeforeTime(calendar.getTimeInMillis());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * UIPageWatcher is registered before InitPageWatcher, which receives this instance as host.
     */
    private void initPageWatcher() {
        ActivityWatcherManager.getInstance().register(new UIPageWatcher());
        ActivityWatcherManager.getInstance().register(new InitPageWatcher(this));
    }

    /**
     * Fetches DNS data from the server only when the environment is one of the five listed app
     * variants.
     */
    private void initDeviceDns() {
        if (AppEnvironment.isMainApp() || AppEnvironment.isCompanionApp()
                || AppEnvironment.isLiteApp() || AppEnvironment.isToolApp()
                || AppEnvironment.isPartnerApp()) {
            DeviceDnsController.getInstance().fetchFromServer();
        }
    }

    /**
     * On the first run, as recorded by FIRST_START in APP_RUNTIME_INFO (default true), deletes the
     * webview directory when the CPU reports 32 bits. It then stores false whatever the ABI, so
     * this branch runs once per install.
     */
    private void initFirstStart() {
        NamedPrefStore preferenced = com.oblatia.framework.util.PrefStoreFactory.getInstance().getStore("APP_RUNTIME_INFO");
        boolean first = preferenced.getBoolean("FIRST_START", true);
        if (first) {
            if ("32".equals(CpuAbiUtil.instance.getBits())) {
                FileHelper.deleteDir("/data/data/com.lingan.seeyou/app_webview");
            }
            preferenced.putBoolean4("FIRST_START", false);
        }
    }

    private void createNotificationChannel2() {
        try {
            // Notification channels exist only from API 26; on older versions nothing is created.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel channel = new NotificationChannel("00001", "默认",
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setDescription("状态栏");
                Context context = AppContextProvider.getContext();
                NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
                notificationManager.createNotificationChannel(channel);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Registers LaunchPageWatcher for every variant except the main app, and for the main app only
     * when InitTaskManager is enabled.
     */
    private void initQuavolixWatcher() {
        try {
            if (!AppEnvironment.isMainApp() || InitTaskManager.getInstance().isEnabled()) {
                ActivityWatcherManager.getInstance().register(new LaunchPageWatcher(this));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final void initDownloader() {
        // The foreground listener is set on FileDownloadUtils before DLManager is initialized with
        // the application.
        FileDownloadUtils.setAppOnForegroundListener(new ForegroundChecker(this));
        DLManager.getInstance(AppContextProvider.getContext()).init(AppContextProvider.getApplication());
    }

    @Cost
    private void initDilution(Context context) {
        List<String> assets = new ArrayList<>();
        assets.add("uiInterpreter.conf");
        QuavolixDilutions.init(context, assets, true, new DilutionsInitFinishListener(this));
        QuavolixDilutions.getInstance().setGlobalListener(new DilutionsUrlListener(this));
    }

    /**
     * In PRE_PRODUCT and TEST, the second flag is true and the first is true except on a real x86
     * device. Every other environment passes false for both.
     */
    private void initLog(Context context) {
        ConfigManager.Environment env = ConfigManager.getInstance(context).getEnvironment();
        boolean X86 = DeviceUtils.isRealX86Arch();
        if (env == ConfigManager.Environment.PRE_PRODUCT) {
            com.oblatia.sdk.common.log.LogConfig.init(context, !X86, true);
        } else if (env == ConfigManager.Environment.TEST) {
            com.oblatia.sdk.common.log.LogConfig.init(context, !X86, true);
        } else {
            com.oblatia.sdk.common.log.LogConfig.init(context, false, false);
        }

    }

    private void initOkHttpCache(Context context) {
        // Submitted to TaskManager's "opt" queue instead of running inline, so the interceptor
        // setup that follows does not wait for it.
        TaskManager.getInstance().submitTask("opt", new HttpCacheConfigLoader(this, context));
    }

    private void initV2Interceptor(Context context) {
        V2HttpInterceptorManager.getInstance().addInterceptor(new V2EncryptHttpInterceptor());
    }

    /**
     * Records a named cold-start step; a failure is printed so tracing can never interrupt
     * startup.
     */
    private void logLaunchStep(String msg) {
        try {
            LauncherManager.Dispatcher.recordColdStart(msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Cost
    private void initMountainMaker(boolean debug) {
        HttpClient.setReleaseMode(!debug);
        HttpClient.setMaker(new MountainMakerImpl());
    }

    @Cost
    private void initHttpInterceptorsAll(Context context, boolean debug) {
        initOkHttpCache(context);
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initOkHttpCache");

        initHttpHelper();
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initOKHttpInterceptor");

        initHttpEncoding(debug);
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initHttpHelper");

        initV2Interceptor(context);
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initV2EncryptInterept");

        initHttpInterceptors();//HttpHelper拦截器
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initOnlyHttpInterceptor");

        initMountainInterceptors();
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initRequesterInterceptor");

        initMountain();
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initMountainInterceptor");

        initHostAndService();
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-initHostConfig");

        HttpClient.setMaker(new MountainMakerImpl());
        logLaunchStep("FrameworkInit-initHttp-initHttpInterceptors-Mountain.setMaker");
    }

    /**
     * The three flags are passed to InitTaskManager unchanged; every call from startFramework
     * passes false for isX5Loaded.
     */
    private void postTask(boolean isX5Loaded, boolean isSynchronized, boolean delay, Runnable runnable) {
        InitTaskManager.getInstance().post(isX5Loaded, isSynchronized, delay, runnable);
    }

    /**
     * Returns the text after the last dot, so "java.lang.String" gives "String" and a name without
     * a dot comes back whole. Trailing empty pieces are dropped by split, so "a.b." gives "b", and
     * "..." splits into zero pieces and is returned unchanged.
     */
    public String getSimpleName(String longName) {
        String[] array = longName.split("\\.");
        if (array.length > 0) {
            return array[array.length - 1];
        } else {
            return longName;
        }
    }

    @FrameworkApplication
    public void init() {
        // The flag is raised before startFramework, so repeated calls, and calls after a start
        // that threw, do nothing.
        if (initialized) return;
        initialized = true;
        startFramework(AppContextProvider.getContext());
    }

    /**
     * Logs one warning tagged with synchronize. The message is str, then the simple names of input
     * and result, flag, and in parentheses the simple names of the comma-separated entries before
     * the first ';' in args. For example, input "a.B", result "c.D", flag "run" and args
     * "java.lang.String,int;x" log str followed by "B    D.run(String,int)".
     */
    public void log(String synchronize, String str, String subFix, String result, String input, String flag, String args){
        String[] array = input.split("\\.");
        if (array.length > 0) {
            input = array[array.length - 1];
        }

        array = result.split("\\.");
        if (array.length > 0) {
            result = array[array.length - 1];
        }

        array = args.split(";");
        String[] buildin = array[0].split(",");
        StringBuilder buffer = new StringBuilder();
        for (int i = 0; i < buildin.length; ++i){
            buffer.append(getSimpleName(buildin[i]));
            if (i+1 < buildin.length){
                buffer.append(",");
            }
        }
        Log.w(synchronize, str + input + "    "+  result + "." + flag + "(" + buffer.toString() + ")");
    }

    private void startFramework(Context context) {
        // The web view flag and the reflection switch are set before any step that asks
        // ProtocolInterpreter for a protocol, such as initOaid and initSkin.
        com.oblatia.framework.ui.webview.WebViewController.x5Enabled = true;
        ProtocolInterpreter.getDefault().isUseReflect(false);
        logLaunchStep("FrameworkInit-isUseReflect");

        // initHttp runs first, ahead of every other step.
        runSafely(() -> initHttp());
        logLaunchStep("FrameworkInit-initHttp");

        runSafely(() -> StaticFileStore.init(context));
        logLaunchStep("FrameworkInit-FileStoreProxy.init");

        runSafely(() -> com.oblatia.sdk.wrapper.cache.CacheManager.init(context));
        logLaunchStep("FrameworkInit-QuavolixCacheLoader.init");

        runSafely(() -> ProtocolUIManager.getInstance());
        logLaunchStep("FrameworkInit-ProtocolUIManager.init");

        runSafely(() -> initDilution(AppContextProvider.getContext()));
        logLaunchStep("FrameworkInit-initDilution");

        runSafely(() -> initMediaPlayer());
        logLaunchStep("FrameworkInit-initMedia");

        runSafely(() -> initToast());
        logLaunchStep("FrameworkInit-initToast");

        runSafely(() -> initWukongCache());
        logLaunchStep("FrameworkInit-initWukong");

        runSafely(() -> initUiState());
        logLaunchStep("FrameworkInit-initGrayPattern");

        runSafely(() -> initOaid());
        logLaunchStep("FrameworkInit-initOaid");

        runSafely(() -> com.oblatia.app.common.record.AppActiveTimeRecorder.record());
        logLaunchStep("FrameworkInit-AppActiveTimeRecorder.record");

        // From here, work is queued rather than run inline. The watcher, statistics test and
        // pull-refresh steps at the end run directly without runSafely, so an exception there
        // propagates out of init.
        initThread();
        postTask(false, true, false, () -> createNotificationChannel2());
        postTask(false, false, false, () -> ConfigManagerHolder.INSTANCE.start());
        postTask(false, true, true, () -> initFirstStart());
        postTask(false, true, true, () -> initFrescoFormats());
        postTask(false, true, true, () -> initSkin());
        postTask(false, true, true, () -> initLog(AppContextProvider.getContext()));
        postTask(false, true, true, () -> clearCache());
        postTask(false, true, true, () -> com.oblatia.framework.ui.widgets.expression.ExpressionHelper.getInstance().init(AppContextProvider.getContext()));
        postTask(false, false, true, () -> com.oblatia.framework.ui.core.DelayedInitHelper.getInstance().init());
        postTask(false, false, true, () -> AesNetABController.getInstance().loadConfig());
        // The lite app never posts the DNS fetch.
        if (!AppEnvironment.isLiteApp()) {
            postTask(false, false, true, () ->  initDeviceDns());
        }
        initGrayDevices();
        initQuavolixWatcher();
        initPageWatcher();
        initGaTest();
        logLaunchStep("FrameworkInit-opt");

        initPullRefresh();
    }

    /**
     * Queues a new DeferredInitTask on the "opt" queue on every call; startFramework calls it
     * once.
     */
    public void initThread() {
        TaskManager.getInstance().submitTask("opt", new DeferredInitTask(this));
    }

    /**
     * Catches Exception only, so an Error still propagates out of startFramework.
     */
    private void runSafely(Runnable runnable) {
        try {
            runnable.run();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
