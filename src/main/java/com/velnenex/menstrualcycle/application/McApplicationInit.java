/*
 * Runs the app's startup sequence from the init entry point: it registers service implementations,
 * sets up crash reporting, channel and analytics parameters, modules, routing, image loading,
 * networking and login, and then hooks Activity lifecycle callbacks. Analytics setup through
 * UMConfigure and MobclickAgent waits until the privacy dialog has been shown. It is attempted
 * from init and again on every Activity creation, and a flag makes it run at most once. The
 * channel comes from manifest meta-data or is built from the version name, then stored in
 * ChannelUtil, which the analytics setup reads. Several steps depend on their order in init,
 * notably service registration before any PlatformConfig.getLocalUtil call.
 */
package com.velnenex.menstrualcycle.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;

import com.lingan.seeyou.ui.activity.common.base.init.ActivityModuleInitializer;
import com.oblatia.app.common.door.DoorHelper;
import com.oblatia.app.common.image.ImageInterceptorConfig;
import com.oblatia.app.common.service.LocalUtilProtocol;
import com.oblatia.app.common.service.PlatformConfig;
import com.oblatia.dilutions.SchemeRouter;
import com.oblatia.framework.base.FrameworkBase;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.crash.FrameworkCrashCallback;
import com.oblatia.framework.app.AppContext;
import com.oblatia.framework.http.FrameworkHttpInterceptor;
import com.oblatia.framework.http.ToLoginAction;
import com.oblatia.framework.http.UserAgentInterceptor;
import com.oblatia.framework.interceptor.ImageInterceptorManager;
import com.oblatia.framework.log.LogConfig;
import com.oblatia.framework.log.LogManager;
import com.oblatia.framework.module.ModuleManager;
import com.oblatia.framework.skin.SkinInflater;
import com.oblatia.framework.startup.StartupInitializer;
import com.oblatia.framework.ui.protocol.ProtocolUIManager;
import com.oblatia.framework.util.AppInfoUtil;
import com.oblatia.framework.util.ChannelUtil;
import com.oblatia.framework.watcher.ActivityWatcherFilter;
import com.oblatia.meetyoucostplugin.Cost;
import com.oblatia.pushsdk.socket.SocketManager;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.image.ImageLoader;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.watcher.WatcherManager;
import com.oblatia.sdk.core.Logger;
import com.oblatia.sdk.core.NetworkUtil;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.usopp.annotations.AppApplication;
import com.oblatia.usopp.annotations.Usopp;
import com.velnenex.account.manager.AccountManager;
import com.velnenex.account.store.LocalUserStore;
import com.velnenex.account.controller.AccountController;
import com.velnenex.menstrualcycle.controller.MainController;
import com.velnenex.menstrualcycle.support.CrashReporter;
import com.velnenex.period.base.core.PeriodBaseInitializer;
import com.velnenex.period.base.util.PrivacyDialogHelper;
import com.velnenex.period.base.util.ThirdPartyKeys;
import com.velnenex.ui.activity.user.controller.LoginManager;
import com.velnenex.ui.activity.user.login.LoginActivity;
import com.tool.crashtool.CrashToolManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.ut.device.UTDevice;

import de.greenrobot.event.EventBus;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

@Usopp(value = "McApplicationInit")
public class McApplicationInit {
    private static final String LOG_TAG = "McApplicationInit";
    /**
     * Taken from AppContext when this object is built, and shared by every step and by the
     * lifecycle callbacks registered below.
     */
    private Context appContext;
    /**
     * Set the first time analytics setup runs so later initAppOnce calls from lifecycle callbacks
     * do nothing; nothing resets it.
     */
    private boolean aspectInitDone = false; //友盟是否已初始化

    public McApplicationInit() {
        appContext = AppContext.getContext();
    }

    /**
     * Entry point; the steps run in the order below on the calling thread, except the work handed
     * to TaskManager, which may finish after init returns.
     */
    @AppApplication
    @Cost
    public void init() {
        EventBus.getDefault().register(appContext);
        initCrashTool(); //初始化异常上报工具
        // Registers the LocalUtilProtocol implementation and gives it the context, so it must come
        // before PlatformConfig.getLocalUtil is used in initImageLoader.
        registerServices(); //注册业务服务实现
        initStatisticsParams(); //埋点相关
        initModules(AppContext.getContext());
        initChannel(AppContext.getContext());
        // Does nothing until the privacy dialog has been shown; the lifecycle callback registered
        // next calls it again on each new Activity.
        initAppOnce(); //初始化UmengSDK
        registerLifecycleCallbacks();//初始化ActivityLifecycleCallbacks
        // Only the eager part runs here; McApplicationController.delayInit is triggered later from
        // onActivityCreated.
        McApplicationController.getInstance().init(); //Application级别的初始化管理工具
        ProtocolUIManager.getInstance();//初始化协议相关
        initProtocols();
        StartupInitializer.init(AppContext.getApplication());
        PeriodBaseInitializer.init(AppContext.getApplication());
        initImageLoader(appContext);//图片库初始化
        initNetwork();  //网络库及登录模块初始化
        FrameworkBase.getInstance().initialize();
        ActivityModuleInitializer.init();
        hideHiddenApiWarning(); //屏蔽9.0隐藏API警告
        SkinInflater.setEnabled(false);
        MainController.getInstance().registerPushCallback(appContext);
        // Runs in every build mode; in debug builds initCrashTool has already added a
        // CrashReporter callback, so both callbacks end up registered.
        CrashToolManager.getInstance().init();
        CrashToolManager.getInstance().addCallback(new FrameworkCrashCallback());

    }

    /**
     * 初始化异常上报工具
     */
    @Cost
    private void initCrashTool() {
        // Only debug builds get the CrashReporter callback; any failure is printed and startup
        // goes on.
        if (ConfigManager.getInstance(AppContext.getContext()).isDebug()) {
            try {
                CrashToolManager.getInstance().init();
                CrashToolManager.getInstance().addCallback(new CrashReporter());
            } catch (Exception e) {
                com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
            }
        }
    }

    /**
     * 注册业务服务实现
     */
    @Cost
    private void registerServices() {
        ServiceRegistry.register();
        PlatformConfig.getLocalUtil().setContext(appContext);
    }

    /**
     * 屏蔽9.0隐藏API警告
     */
    @Cost
    private void hideHiddenApiWarning() {
        // Does nothing below API 28; on newer systems the reflection runs on the TaskManager "opt"
        // task, not on the calling thread.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 捕捉安卓9的隐藏API调用报错
            TaskManager.getInstance().submit("opt", new Runnable() {
                @Override
                public void run() {
                    // The two reflection attempts sit in separate try blocks so a failure in the
                    // first does not skip the second.
                    try {
                        Class PackageParserPackage = Class.forName("android.content.pm.PackageParser$Package");
                        // The constructor is only looked up and made accessible; it is never
                        // invoked.
                        Constructor constructor = PackageParserPackage.getDeclaredConstructor(String.class);
                        constructor.setAccessible(true);
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                    try {
                        Class activityThreadClass = Class.forName("android.app.ActivityThread");
                        Method activityThreadMethod = activityThreadClass.getDeclaredMethod("currentActivityThread");
                        activityThreadMethod.setAccessible(true);
                        //获取主线程对象
                        Object activityThread = activityThreadMethod.invoke(null);
                        // Sets the ActivityThread flag that marks the hidden-API warning as
                        // already shown; invoke(null) above works because currentActivityThread is
                        // static.
                        Field mHiddenApiWarningShown = activityThreadClass.getDeclaredField("mHiddenApiWarningShown");
                        mHiddenApiWarningShown.setAccessible(true);
                        mHiddenApiWarningShown.setBoolean(activityThread, true);
                    } catch (Exception e1) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e1);
                    }
                }
            });
        }
    }

    private void initModules(Context context) {
        ModuleManager.getInstance().init(context);
    }

    /**
     * Manifest meta-data wins; only when it is empty is a channel built from the version name. Any
     * exception is printed and ChannelUtil.setChannel is then skipped.
     */
    private void initChannel(Context context) {
        try {
            String channel;
            channel = readChannelMeta();
            if (StringUtils.isEmpty(channel)) {//缺少渠道参数时按版本号生成渠道
                String versionName = AppInfoUtil.getVersionName(context);
                // Pads to at least three dotted parts, e.g. "8.2" becomes "8.2.0"; a name with
                // more parts keeps all of them.
                while (versionName.split("\\.").length < 3) {
                    versionName += ".0";
                }
                String[] strV = versionName.split("\\.");
                StringBuilder channelTmp = new StringBuilder();
                if (strV != null) {
                    for (String s : strV) {
                        channelTmp.append(s);
                    }
                }
                // Joins the parts between a fixed prefix and suffix, e.g. "8.2.0" gives "1730" +
                // "820" + "111100000".
                channel = "1730" + channelTmp.toString() + "111100000";
            } else {
                // Only a channel read from meta-data is saved with ChannelUtil.saveChannel; a
                // generated one is just set for this run.
                ChannelUtil.saveChannel(appContext, channel);
            }
            ChannelUtil.setChannel(channel);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * Reads the XIYOU_CHANNEL meta-data entry and returns the empty string if the lookup throws,
     * e.g. when the app has no meta-data bundle.
     */
    private String readChannelMeta() {
        String channel = "";
        try {
            PackageManager pm = appContext.getPackageManager();
            ApplicationInfo appInfo = pm.getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA);
            //获取渠道名称 XIYOU_CHANNEL即为渠道名称的key
            channel = appInfo.metaData.getString("XIYOU_CHANNEL");
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
        return channel;
    }

    /**
     * 埋点相关
     */
    private void initStatisticsParams() {
        // Params passed through this interceptor gain a utdid field; a null object is returned as
        // is, and a failed put leaves the other fields intact.
        ChannelUtil.setParamsInterceptor(new ChannelUtil.ParamsInterceptor() {
            @Override
            public JSONObject intercept(JSONObject jsonObject) {
                if (jsonObject != null) {
                    try {
                        jsonObject.put("utdid", UTDevice.getUtdid(appContext));//记录Utid
                    } catch (Exception e) {
                        com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
                    }
                }
                return jsonObject;
            }
        });
    }

    /**
     * 初始化统计平台
     */
    @Cost
    private void initUmeng() {
        // Order matters: debug logging is set up and the channel resolved again before ChannelUtil
        // is read for UMConfigure.init. The key comes from ThirdPartyKeys, and failures are
        // printed without stopping startup.
        try {
            initDebugLog();
            initChannel(appContext);
            String channel = ChannelUtil.getChannel(appContext.getApplicationContext());
            UMConfigure.setLogEnabled(ConfigManager.getInstance(appContext).isLogEnabled());
            UMConfigure.init(appContext, ThirdPartyKeys.umengAppKey, channel, UMConfigure.DEVICE_TYPE_PHONE, null);
            MobclickAgent.setScenarioType(appContext, MobclickAgent.EScenarioType.E_DUM_NORMAL);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 关闭友盟自动页面统计与异常捕获
     */
    @Cost
    private void disableUmengAutoTracking() {
        try {
            // Turns off automatic Activity duration tracking and the analytics library's own
            // uncaught-exception capture, so crashes go only through the CrashToolManager set up
            // in init.
            MobclickAgent.openActivityDurationTrack(false);
            MobclickAgent.setCatchUncaughtExceptions(false);
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 协议弹窗展示后初始化友盟
     */
    private void initAppOnce() {
        // Both conditions must hold: the privacy dialog was shown and setup has not run yet. The
        // flag is set before initUmeng, so setup runs at most once per instance even if it fails.
        if (PrivacyDialogHelper.hasShownPrivacyDialog()) {
            if (!aspectInitDone) {
                aspectInitDone = true;
                initUmeng();
                disableUmengAutoTracking();
                Logger.info(LOG_TAG, "初始化友盟 AspectJFix");
            }
        }
    }

    /**
     * 调试模式
     */
    private void initDebugLog() {
        // Log output is switched on only in debug builds; otherwise LogManager keeps whatever
        // config it already has.
        if (ConfigManager.getInstance(appContext).isDebug()) {
            LogConfig config = new LogConfig();
            config.enabled = true;
            LogManager.getInstance().setConfig(config);
        }
    }

    /**
     * 仅4.0以上系统注册生命周期回调
     */
    @Cost
    private void registerLifecycleCallbacks() {
        // The anonymous callback keeps a reference to this object, so initAppOnce can still run on
        // any later Activity creation.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            AppContext.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle bundle) {
                    initAppOnce();
                    // delayInit runs for each created Activity except those whose simple name
                    // contains WelcomeActivity.
                    if (!activity.getClass().getSimpleName().contains("WelcomeActivity")) {
                        McApplicationController.getInstance().delayInit();
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Watched Activities are forced to portrait and get synthetic onResume and
                    // focus-gained events. Each event wraps the Activity in its own WeakReference
                    // so the watchers do not keep it alive.
                    if (ActivityWatcherFilter.getInstance().shouldWatch(activity.getClass().getSimpleName())) {
                        activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                        WatcherManager.getInstance().onFired("onResume", new Object[]{new WeakReference(activity)});
                        WatcherManager.getInstance().onFired("onWindowFocusChanged", new Object[]{new WeakReference(activity), true});
                    }
                }

                @Override
                public void onActivityPaused(Activity activity) {
                    // A pause is reported to watchers as focus lost followed by onStop;
                    // onActivityStopped itself fires nothing.
                    if (ActivityWatcherFilter.getInstance().shouldWatch(activity.getClass().getSimpleName())) {
                        WatcherManager.getInstance().onFired("onWindowFocusChanged", new Object[]{new WeakReference(activity), false});
                        WatcherManager.getInstance().onFired("onStop", new Object[]{new WeakReference(activity)});
                    }
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                }
            });
        }
    }

    /**
     * 协议化初始化
     */
    @Cost
    private void initProtocols() {
        List<String> uiConfLists = new ArrayList<>();
        uiConfLists.add("uiInterpreter.conf");
        SchemeRouter.init(AppContext.getApplication(), uiConfLists);
    }

    /**
     * 图片库初始化
     *
     * @param context
     */
    @Cost
    private void initImageLoader(Context context) {
        try {
            // The two steps are timed separately in milliseconds and logged at debug level; a
            // failure in either is printed and skips what follows.
            long start = System.currentTimeMillis();
            ImageLoader.initialize(context, false);
            Logger.debug(LOG_TAG, "==> ImageLoader.initialize  耗时：" + (System.currentTimeMillis() - start));

            start = System.currentTimeMillis();
            LocalUtilProtocol config = PlatformConfig.getLocalUtil();
            // Thumb mode, network availability and picture quality are read once here, so the
            // interceptor is built with the values from startup.
            ImageInterceptorManager.getInstance().setInterceptor(
                    ImageInterceptorConfig.newBuilder()
                            .setContext(context)// context
                            .setThumbMode(config.isThumbMode(context))// isThumbMode
                            .setNetworkAvailable(NetworkUtil.isNetworkAvailable(context))// isNetWork
                            .setPictureQuality(config.getPictureQuality(context))// 基础图片质量
                            .build());

            Logger.debug(LOG_TAG, "==> ImageLoader.setInterceptor  耗时：" + (System.currentTimeMillis() - start));
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * 网络库初始化
     */
    @Cost
    private void initNetwork() {
        // HttpHelper is set up before LoginManager and before the interceptors that initHttpAgent
        // adds at the end.
        HttpHelper.init(appContext, true, "UTF-8");
        LoginManager.getInstance().init(appContext);
        // Token sync and the virtual id check run on the TaskManager "opt" task, so they can
        // finish after init has returned.
        TaskManager.getInstance().submit("opt", new Runnable() {
            @Override
            public void run() {
                McApplicationInit.this.syncTempToken();
                AccountController.getInstance().ensureVirtualId(appContext);
            }
        });
        // 放置触发登陆界面统一Action
        Intent loginIntent = LoginActivity.getIntent(appContext, true);
        // Stores the login Intent under ToLoginAction in the interceptor's shared action map; the
        // Intent is built once from the application context.
        FrameworkHttpInterceptor.getActionMap().put(ToLoginAction.class, loginIntent);
        initHttpAgent();
        SocketManager.getInstance().setEnabled(false);
    }

    /**
     * 同步temp Token
     */
    private void syncTempToken() {
        try {
            // The temp token is read from key "token_temp" with an empty default and is passed on
            // as is, even when it is empty.
            if (!LocalUserStore.getInstance(this.appContext).isTempTokenSynced()) {
                //同步前先打上标记，即使同步失败也只尝试这一次
                LocalUserStore.getInstance(this.appContext).setTempTokenSynced(true);
                String tempToken = LocalUserStore.getInstance(this.appContext).getString("token_temp", "");
                AccountManager.getInstance(this.appContext).syncTempToken(tempToken);
            }
        } catch (Exception e) {
            com.google.devtools.build.android.desugar.runtime.ThrowableExtension.printStackTrace(e);
        }
    }

    /**
     * FrameworkHttpInterceptor is added before UserAgentInterceptor. The append_user_agent switch,
     * which defaults to true, decides whether the user agent is appended.
     */
    private void initHttpAgent() {
        HttpHelper.addInterceptor(new FrameworkHttpInterceptor(AppContext.getContext()));
        boolean appendUserAgent = DoorHelper.getStatus(AppContext.getContext(), "append_user_agent", true);
        HttpHelper.addInterceptor(new UserAgentInterceptor(AppContext.getContext(), appendUserAgent));
    }

}
