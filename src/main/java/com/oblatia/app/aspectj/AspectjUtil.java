/*
 * AspectJ advice wrapped around code in the app and bundled SDKs that reads device identifiers,
 * installed-package lists, content providers and location, sends OkHttp requests, or starts SDK
 * initialisation. Most advice first ask AspectjController.INSTANCE.isAcceptFirstStartApp whether
 * the user has accepted the privacy agreement. Before acceptance, worker threads hitting the
 * device-info or OkHttp pointcuts sleep in 50 ms steps until acceptance, while main-thread callers
 * mostly go on and are only reported. Background state from ActivityWatcherManager decides whether
 * some reads are refused with null. In test builds (isTest) call sites are also logged, toasted
 * and reported through AspectjLogController and sendToTapd with a stack trace cut by getStackLog.
 */
package com.oblatia.app.aspectj;

import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.meetyouwatcher.ActivityWatcherManager;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.json.JSONObject;

/**
 * Singleton aspect. The advice keep no per-call fields, so all shared state lives in the static
 * singleton and the global controller and watcher objects they query.
 */
@Aspect
public class AspectjUtil {

    public final static String TAG = "AspectjUtil";

    /**
     * The one aspect instance the woven call sites use; a failure while creating it is kept so
     * aspectOf can report its cause.
     */
    private static AspectjUtil instance = null;
    private static Throwable initError = null;

    static {
        // Construction runs once when the class loads. Any Throwable is caught so that loading the
        // class never fails, and the cause is kept in initError.
        try {
            instance = new AspectjUtil();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * Woven call sites fetch the advice object through this method. If static construction failed,
     * it throws NoAspectBoundException with the stored initError as its cause instead of returning
     * null.
     */
    public static AspectjUtil aspectOf() {
        AspectjUtil holder = instance;
        if (holder == null) {
            throw new NoAspectBoundException("com.oblatia.app.aspectj.AspectjUtil", initError);
        }
        return holder;
    }

    /**
     * True only when the static initialiser managed to build the instance.
     */
    public static boolean hasAspect() {
        return instance != null;
    }

    /**
     * Replaces the matched execution entirely and never calls proceed. The caller gets the
     * background watcher's foreground flag as a Boolean. Any Exception or Error, including a
     * missing watcher, yields false, so the caller then sees the app as not in the foreground.
     */
    @Around("execution(* com.alibaba.analytics.a.a.c())")
    public Object handleAlibabaGetRunningAppProcess(ProceedingJoinPoint joinPoint) {
        try {
            return ActivityWatcherManager.getInstance().getBackgroundWatcher().isForeground();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Throwable oom) {
        }
        return false;
    }

    /**
     * Never calls proceed, so the real package-list lookup does not run. Each call gets a fresh
     * empty ArrayList. The null return is reached only if building that list throws an Exception.
     */
    @Around("call(* com.alibaba.alibclinkpartner.smartlink.manager.ALSLAppCheckManager.getInstallAppList(..))")
    public Object handleBaichuanGetInstalledPacakges(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            LogUtils.logErrorFormatted(TAG, "捕获到百川获取应用列表，拦截它并反馈new ArrayList()");
            return new ArrayList<>();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 拦截通讯录读取读取通话记录
     */
    @Around("(call(* android.content.ContentResolver.query(..))) ")
    public Object handleGlobalContentResolver(final ProceedingJoinPoint joinPoint) throws Throwable {
        // In test builds this reports the first argument's text (the query URI), the target's
        // simple class name and the method name, with an empty result string. A null first
        // argument throws inside this block; the outer catch absorbs it, so only the report is
        // lost.
        try {
            if (isTest()) {
                if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                    String uri = null;
                    if (joinPoint.getArgs() != null && joinPoint.getArgs().length > 0) {
                        uri = joinPoint.getArgs()[0].toString();
                    }
                    String methodname = "";
                    String className = "";

                    String ret = "";
                    className = joinPoint.getTarget().getClass().getSimpleName();
                    methodname = joinPoint.getSignature().getName();
                    AspectjLogController.INSTANCE.handleContentProviderReport(uri, className, methodname, ret);
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The query always runs, whatever the consent state. An Exception thrown by the query is
        // swallowed and the caller receives null, while Errors propagate because the method
        // declares Throwable.
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Matches every TelephonyManager and WifiInfo method, hardware-address reads on
     * NetworkInterface, and a list of app and SDK helper methods that collect identifiers or start
     * device-info gathering.
     */
    @Around("(call(* android.telephony.TelephonyManager.*(..))) || " +
            "(call(* android.net.wifi.WifiInfo.*(..))) || "
            + "(call(* java.net.NetworkInterface.getHardwareAddress*(..))) || "
            + "(call(* com.oblatia.sdk.core.UniqueIdUtils.getDeviceInfo(..))) || " +
            "(call(* com.oblatia.sdk.core.DeviceUtils.getProvidersIMSI(..))) || " +
            "(call(* com.oblatia.sdk.core.DeviceUtils.getPhoneOnlyKey(..))) || " +
            "(call(* com.oblatia.detector.functionlality.Telephony.getImei(..))) || " +
            "(call(* com.oblatia.detector.functionlality.Telephony.getImeiX(..))) || " +
            "(call(* com.oblatia.detector.functionlality.Telephony.getImsi(..))) || " +
            "(call(* com.oblatia.detector.functionlality.Telephony.getNetworkOperator(..))) || " +
            "(call(* com.oblatia.detector.functionlality.Telephony.getSimStatus(..))) || " +
            "(call(* com.oblatia.detector.functionlality.Telephony.getPhoneNumber(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getAndroidId(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getCPU(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getDeviceIdForGeneral(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getDeviceIdForBox(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getGPU(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getImei(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getIMEI(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getImeiNew(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getImsi(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getMacBySystemInterface(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getMacByJavaAPI(..))) || " +
            "(call(* com.umeng.commonsdk.statistics.common.DeviceConfig.getMacShell(..))) || " +
            "(call(* com.oblatia.common.apm.controller.ApmAgent.start(..))) || " +
            "(call(* com.oblatia.detector.DetectorManager.getDetectionInfoWithSign(..))) || " +
            "(call(* com.oblatia.framework.util.ChannelUtil.getStatisticInfo(..)))" +
            "")
    public Object handleGlobalGetDeviceInfo(final ProceedingJoinPoint joinPoint) {
        // Checks run in a fixed order. First come the unconditional refusals, then consent gating,
        // then background gating once consent is given, and only then the real call. The outer
        // Throwable catch means this advice never throws; every failure becomes null.
        try {
            // On Android 10 (API 29) and above, getDeviceId on a target whose runtime simple class
            // name equals TelephonyManager is always refused with null. The consent check is not
            // reached for that case.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                if (isHitForbiddenMethod(joinPoint, "getDeviceId", "TelephonyManager", "")) {
                    return null;
                }
            }
            // Only while the app is in the background, getSSID on WifiInfo is refused when the
            // first 800 characters of the current stack contain the given package prefix.
            // Foreground calls fall through.
            if (isHitForbiddenMethodWhenBg(joinPoint, "getSSID", "WifiInfo", "com.xiaomi.push")) {
                return null;
            }
            // Same background rule for getDeviceId on TelephonyManager, keyed on a different
            // package prefix in the stack.
            if (isHitForbiddenMethodWhenBg(joinPoint, "getDeviceId", "TelephonyManager", "com.qiyukf")) {
                return null;
            }

            // Before consent, the thread decides what happens. Any thread other than the main
            // looper's is blocked, while the main thread continues after optional reporting,
            // because blocking it would freeze the UI.
            if (!AspectjController.INSTANCE.isAcceptFirstStartApp()) {
                // 线程中需要等待
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    LogUtils.logErrorFormatted(TAG, "线程中获取设备信息，因用户未同意隐私协议，已被拦截等待");
                    // Polls every 50 ms with no timeout, so a worker thread stays here until
                    // consent is given. An InterruptedException from sleep reaches the outer
                    // Throwable catch, and the caller then gets null without the real call
                    // running.
                    while (true) {
                        Thread.sleep(50);
                        if (AspectjController.INSTANCE.isAcceptFirstStartApp()) {
                            LogUtils.logErrorFormatted(TAG, "线程中用户已同意隐私协议，释放拦截");
                            break;
                        }
                    }
                } else {
                    // 主线程中不需要等待
                    String className = joinPoint.getSourceLocation().toString();
                    // 没有接受首次启动APP时，
                    if (className.contains("AppUtil")) {
                        return null;
                    }
                    // Test builds only: the warning is logged, shown as a toast and reported with
                    // handle type 3. Failures while building the names leave them empty, so the
                    // message is still sent.
                    try {
                        // 线上不记录日志
                        if (isTest()) {
                            String simpleClassName = "";
                            String simpleMethodname = "";
                            String callerName = "";
                            try {
                                callerName = joinPoint.getSourceLocation().toString();
                                simpleClassName = joinPoint.getSignature().getDeclaringType().getSimpleName();
                                simpleMethodname = joinPoint.getSignature().getName();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            String msg = "严重警告：用户未同意隐私协议，主线程获取设备信息:" + callerName + "->" + simpleClassName + "->" + simpleMethodname;
                            LogUtils.logErrorFormatted(TAG, msg);
                            ToastUtils.showToast(AppContextProvider.getContext(), msg);
                            sendToTapd(msg, 3);
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // A second test-only step records the same call through handleLogReport. It
                    // has its own catch, so a failure in the warning step does not skip it.
                    try {
                        // 线上不记录日志
                        if (isTest()) {
                            if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                                String methodname = "";
                                String className1 = "";
                                className1 = joinPoint.getTarget().getClass().getSimpleName();
                                methodname = joinPoint.getSignature().getName();
                                AspectjLogController.INSTANCE.handleLogReport(className1, methodname, "");
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } else {  // 非首次启动APP时直接执行
                // After consent, the only refusal left is the background check below; otherwise
                // the call proceeds.
                LogUtils.logInfoFormatted(TAG, "用户已同意隐私协议，可正常获取设备信息");
                try {
                    // 判断是否后台，命中要屏蔽的方法时直接返回null
                    if (isAppAtBg() && joinPoint.getSignature() != null) {
                        // 要屏蔽的方法
                        String methodname = joinPoint.getSignature().getName();
                        String className = "";
                        if (joinPoint.getTarget() != null) {
                            className = joinPoint.getTarget().getClass().getSimpleName();
                        }
                        if (AspectjLogController.INSTANCE.isHitDeviceInfo("" + methodname, "" + className)) {
                            LogUtils.logInfoFormatted(TAG, "后台命中获取设备信息methodname：" + methodname + " className:" + className + " 返回null");
                            return null;
                        }
                    }

                    // 线上不记录日志
                    if (isTest()) {
                        if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                            String methodname = "";
                            String className = "";
                            className = joinPoint.getTarget().getClass().getSimpleName();
                            methodname = joinPoint.getSignature().getName();
                            AspectjLogController.INSTANCE.handleLogReport(className, methodname, "");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The real call runs here for every path that was not refused. An Exception it throws
            // is swallowed and the caller gets null.
            try {
                return joinPoint.proceed();
            } catch (Exception e) {
            }
        } catch (Throwable throwable) {
            return null;
        }
        return null;
    }

    /**
     * True only when a background watcher exists and reports background. A missing watcher counts
     * as foreground, so background-only refusals are skipped.
     */
    private boolean isAppAtBg() {

        // 当前app位于后台
        if (ActivityWatcherManager.getInstance().getBackgroundWatcher() != null && ActivityWatcherManager.getInstance().getBackgroundWatcher().isBackground()) {
            return true;
        }
        return false;
    }

    /**
     * 是否是遍历已安装软件列表
     */
    @Around("(call(* android.content.pm.PackageManager.getInstalledPackages(..))) || " +
            "(call(* android.content.pm.PackageManager.getInstalledPackagesAsUser(..))) || " +
            "(call(* android.content.pm.PackageManager.getInstalledApplications(..)))")
    public Object handleGlobalGetInstalledPackages(final ProceedingJoinPoint joinPoint) throws Throwable {
        // The installed-package lookup is never blocked. In test builds it is reported as a
        // serious warning with its call site. If that reporting throws an Exception, the catch
        // returns null and the real lookup does not run for that call.
        try {
            // 线上不记录日志
            if (isTest()) {
                String callerName = "";
                String simpleClassName = "";
                String simpleMethodname = "";
                try {
                    callerName = joinPoint.getSourceLocation().toString();
                    simpleClassName = joinPoint.getSignature().getDeclaringType().getSimpleName();
                    simpleMethodname = joinPoint.getSignature().getName();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                String msg = "严重警告：获取了软件安装列表:" + callerName + "->" + simpleClassName + "->" + simpleMethodname;
                LogUtils.logErrorFormatted(TAG, msg);
                ToastUtils.showToast(AppContextProvider.getContext(), msg);
                sendToTapd(msg, 3);
            }
        } catch (Exception e) {
            return null;
        }
        // Test builds also record the call through handleLogReport. Failures here are only printed
        // and do not stop the lookup.
        try {
            // 线上不记录日志
            if (isTest()) {
                if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                    String methodname = "";
                    String className = "";
                    className = joinPoint.getTarget().getClass().getSimpleName();
                    methodname = joinPoint.getSignature().getName();
                    AspectjLogController.INSTANCE.handleLogReport(className, methodname, "");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Exceptions from the lookup are swallowed and the caller receives null.
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * startLocation is also matched by handleSDKInit, so one call runs through both advice. This
     * one only reports in test builds and lets exceptions from the real call propagate.
     */
    @Around("(call(* com.amap.api.location.AMapLocationClient.startLocation(..))) ")
    public Object handleGlobalLocation(final ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            // 线上不记录日志
            if (isTest()) {
                if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                    String methodname = "";
                    String className = "";
                    className = joinPoint.getTarget().getClass().getSimpleName();
                    methodname = joinPoint.getSignature().getName();
                    AspectjLogController.INSTANCE.handleLocationReport(className, methodname, "");
                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return joinPoint.proceed();

    }

    /**
     * Both newCall and Call.execute are matched, so a synchronous request is advised twice.
     * Enqueue is not matched, so asynchronous dispatch is only advised when the call is created.
     */
    @Around("(call(* okhttp3.OkHttpClient.newCall(..))) || (call(* okhttp3.Call.execute(..)))")
    public Object handleOkHttp(final ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            // 以下是单一OKHttp拦截
            //-----------------------start---------------------
            if (!AspectjController.INSTANCE.isAcceptFirstStartApp()) {
                // 线程中需要等待
                if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
                    LogUtils.logErrorFormatted(TAG, "线程中触发接口，因用户未同意隐私协议，已被拦截等待");
                    while (true) {
                        Thread.sleep(50);
                        if (AspectjController.INSTANCE.isAcceptFirstStartApp()) {
                            LogUtils.logErrorFormatted(TAG, "用户已同意隐私协议，释放拦截接口等待");
                            break;
                        }
                    }
                }
            } else {
                LogUtils.logInfoFormatted(TAG, "用户已同意隐私协议，可正常进行网络请求");
            }
            //-----------------------end---------------------
            if (isTest()) {
                // getRequestUrl never returns null, so the contains check on url below is safe
                // even when no URL could be read.
                String url = getRequestUrl(joinPoint);
                // 线上不记录日志
                try {
                    AspectjLogController.INSTANCE.handleHttpReport("", "", url);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // 开关打开时，对application阶段的接口请求进行提示
                if (AspectjController.INSTANCE.isReportApplicationHttp() && !AspectjController.INSTANCE.isWhiteUrl(url) && !url.contains("doraemon.xiaojukeji.com")) {
                    if (ActivityWatcherManager.getInstance().getActivityWatcher() != null && ActivityWatcherManager.getInstance().getActivityWatcher().getCurrentActivity() == null) {
                        // The check is repeated after 1000 ms on the main thread. Requests made
                        // just before the first activity appears are then not reported.
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

                            @Override
                            public void run() {
                                if (ActivityWatcherManager.getInstance().getActivityWatcher() != null && ActivityWatcherManager.getInstance().getActivityWatcher().getCurrentActivity() == null) {

                                    if (!StringUtils.isEmpty(url)) {
                                        Uri u = Uri.parse(url);
                                        // Keeps scheme, host and path and drops query and
                                        // fragment. The path, stored under the name host, starts
                                        // the message, so a request for /p?x=1 is reported as /p
                                        // followed by its base address.
                                        String overAllUrl = u.getScheme() + "://" + u.getHost() + u.getPath();
                                        String host = u.getPath();

                                        String message = host + ":application接口请求:" + overAllUrl;
                                        sendToTapd(message, 3);
                                    }

                                }
                            }
                        }, 1000);

                    }

                }
            }

            // The real request always runs once the wait is over. Any Throwable, including an
            // interrupt from the wait, is rethrown unchanged.
            return joinPoint.proceed();

        } catch (Throwable t) {
            throw t;
        }
    }

    /**
     * 拦截所有初始化逻辑
     */
    @Around("(call(* com.baichuan.nb_trade.core.AlibcTradeSDK.asyncInit(..))) || " +
            "(call(* com.tencent.smtt.sdk.QbSdk.initX5Environment(..))) || " +
            "(call(* com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView.init(..))) || " +
            "(call(* com.tencent.bugly.crashreport.CrashReport.initCrashReport(..))) || " +
            "(call(* com.umeng.commonsdk.UMConfigure.init(..))) || " +
            "(call(* com.oblatia.framework.share.SocialService.prepare(..))) || " +
            "(call(* com.qiyukf.unicorn.api.Unicorn.init(..))) || " +
            "(call(* com.bytedance.sdk.openadsdk.TTAdSdk.init(..))) || " +
            "(call(* com.tencent.imsdk.TIMManager.init(..))) || " +
            "(call(* com.amap.api.location.AMapLocationClient.startLocation(..))) || " +
            "(call(* com.oblatia.pushsdk.PushSDK.init(..))) || " +
            "(call(* com.tencent.ugc.TXUGCBase.setLicence(..))) || " +
            "(call(* com.meicam.sdk.NvsStreamingContext.init(..))) " +

            "")
    public Object handleSDKInit(final ProceedingJoinPoint joinPoint) throws Throwable {
        // SDK initialisation is never blocked or delayed. Before consent in test builds each call
        // is warned about with its call site and reported through handleThirdSDKReport. Exceptions
        // from the reporting are swallowed so they cannot stop the initialisation.
        try {
            // 线上不记录日志
            if (!AspectjController.INSTANCE.isAcceptFirstStartApp()) {
                if (isTest()) {
                    String callerName = "";
                    String simpleClassName = "";
                    String simpleMethodname = "";
                    try {
                        callerName = joinPoint.getSourceLocation().toString();
                        simpleClassName = joinPoint.getSignature().getDeclaringType().getSimpleName();
                        simpleMethodname = joinPoint.getSignature().getName();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String msg = "严重警告：未接受隐私弹窗就初始化SDK:" + callerName + "->" + simpleClassName + "->" + simpleMethodname;
                    LogUtils.logErrorFormatted(TAG, msg);
                    ToastUtils.showToast(AppContextProvider.getContext(), msg);
                    sendToTapd(msg, 3);

                    if (isTest()) {
                        if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                            String methodname = "";
                            String className = "";
                            className = joinPoint.getTarget().getClass().getSimpleName();
                            methodname = joinPoint.getSignature().getName();
                            AspectjLogController.INSTANCE.handleThirdSDKReport(className, methodname, "");
                        }
                    }
                }
            }

        } catch (Exception e) {
        }
        // Exceptions from the initialisation itself propagate to the caller.
        return joinPoint.proceed();
    }

    /**
     * 获取请求url
     */
    public String getRequestUrl(ProceedingJoinPoint joinPoint) {
        String requestUrl = "";
        if (joinPoint != null && joinPoint.getTarget() != null) {

            try {
                if (joinPoint.getTarget() instanceof Call) {
                    Call call = (Call) joinPoint.getTarget();
                    Request request = call.request();
                    requestUrl = request.url().toString();
                    LogUtils.logInfoFormatted(TAG, "Call url=" + requestUrl);
                }
                if (joinPoint.getTarget() instanceof OkHttpClient) {
                    if (joinPoint.getArgs() != null && joinPoint.getArgs().length > 0 && joinPoint.getArgs()[0] instanceof Request) {
                        Request request = (Request) joinPoint.getArgs()[0];
                        requestUrl = request.url().toString();
                        LogUtils.logInfoFormatted(TAG, "OkHttpClient url=" + requestUrl);
                    }

                }
            } catch (Exception e) {
            }
        }
        return requestUrl;
    }

    /**
     * Before consent these executions are skipped entirely and return null. After consent, or if
     * the consent check throws, the real method runs.
     */
    @Around("(execution(*  com.tencent.smtt.utils.b.d(..))) || " +
            "(execution(*  com.tencent.smtt.utils.b.f(..))) || " +
            "(execution(*  com.tencent.smtt.utils.b.e(..))) || " +
            "(execution(*  com.tencent.smtt.utils.b.g(..)))")
    public Object handleX5GetDeviceInfo(final ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            if (!AspectjController.INSTANCE.isAcceptFirstStartApp()) {

                LogUtils.logErrorFormatted(TAG, "用户未同意隐私协议，禁止com.tencent.smtt等方法执行获取设备信息");
                return null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return joinPoint.proceed();
    }

    @Around("call(* android.content.Context.getSystemService(..))")
    public Object location(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            Object[] args = joinPoint.getArgs();
            // 线上不记录日志
            if (args != null && isTest()) {
                // A null argument throws on toString. The outer catch absorbs it and only the
                // report is lost.
                for (Object arg : args) {
                    if (StringUtils.isEqual("location", arg.toString())) {
                        LogUtils.logDebugFormatted(TAG, "arg = " + arg.toString());
                        String className = joinPoint.getSignature().getName();
                        LogUtils.logErrorFormatted(TAG, "className = " + className);
                        LogUtils.logErrorFormatted(TAG, "获取了用户的位置信息");
                        String log = Log.getStackTraceString(new Throwable());
                        AspectjLogController.INSTANCE.handleLocationReport(className, className, log);
                        LogUtils.logDebugFormatted(TAG, log);
                    }
                }
            }
        } catch (Exception e) {
        }
        // The service lookup always runs, and its exceptions propagate.
        return joinPoint.proceed();
    }

    /**
     * 是否是内部测试
     */
    private boolean isTest() {
        // Either the test or the release-test flag turns on reporting. The config is read again on
        // each advice call, so a change takes effect on the next call.
        return ConfigManager.getInstance(AppContextProvider.getContext()).isTest() || ConfigManager.getInstance(AppContextProvider.getContext()).isReleaseTest();
    }

    /**
     * Wraps the message and a trimmed stack trace into a JSON object and forwards it with the
     * handle type; every caller here passes 3. Any failure, including JSON errors, is swallowed so
     * reporting never breaks the advised call.
     */
    public void sendToTapd(String msg, int handleType) {
        try {
            JSONObject target = new JSONObject();
            target.put("errorMsg", msg);
            target.put("stack", getStackLog());

            AspectjController.INSTANCE.sendToTapd(target.toString(), handleType);
        } catch (Exception e) {
        }
    }

    /**
     * 禁用某个获取设备信息方法
     *
     * @param hasBugId bugid是否存在相关的例如com.xiaomi.push,无相关直接传入null
     */
    private boolean isHitForbiddenMethod(ProceedingJoinPoint joinPoint, String ignoreMethodNames, String ignoreClassNames, String hasBugId) {
        // With an empty method name, every method on the class matches; otherwise both method and
        // class must match, ignoring case. The class is the runtime target's simple name, so a
        // subclass with a different name does not match. After a match, an empty hasBugId means
        // refuse outright; otherwise the stack must contain it.
        try {
            if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                String methodname = joinPoint.getSignature().getName();
                String className = joinPoint.getTarget().getClass().getSimpleName();
                if (StringUtils.isEmpty(ignoreMethodNames)) {
                    // 类名相同时，全部屏蔽
                    if (className.equalsIgnoreCase(ignoreClassNames)) {

                        if (StringUtils.isEmpty(hasBugId)) {
                            return true;
                        } else if (getStackLog().contains(hasBugId)){
                            LogUtils.logErrorFormatted(TAG, "禁用" + hasBugId + "获取获取设备信息:" + ignoreMethodNames
                                    + " 直接return " + className);
                            return true;
                        }

                    }
                } else {
                    if (ignoreMethodNames.equalsIgnoreCase(methodname)
                            && className.equalsIgnoreCase(ignoreClassNames)) {
                        if (StringUtils.isEmpty(hasBugId)) {
                            return true;
                        } else if (getStackLog().contains(hasBugId)) {
                            LogUtils.logErrorFormatted(TAG, "禁用" + hasBugId + "获取获取设备信息:" + ignoreMethodNames
                                    + " 直接return " + className);
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 当后台时禁用某个获取设备信息方法
     */
    private boolean isHitForbiddenMethodWhenBg(ProceedingJoinPoint joinPoint, String ignoreMethodNames, String ignoreClassNames, String hasBugId) {
        // Only while the background watcher reports background. Unlike isHitForbiddenMethod, a
        // match always also requires the trimmed stack to contain hasBugId. Any exception,
        // including a missing watcher, makes it return false, so the call is allowed.
        try {
            if (ActivityWatcherManager.getInstance().getBackgroundWatcher() != null && ActivityWatcherManager.getInstance().getBackgroundWatcher().isBackground()) {
                if (joinPoint.getTarget() != null && joinPoint.getSignature() != null) {
                    String methodname = joinPoint.getSignature().getName();
                    String className = joinPoint.getTarget().getClass().getSimpleName();
                    if (StringUtils.isEmpty(ignoreMethodNames)) {
                        // 类名相同时，全部屏蔽
                        if (className.equalsIgnoreCase(ignoreClassNames) && getStackLog().contains(hasBugId)) {
                            LogUtils.logErrorFormatted(TAG, "在后台时，禁用"  + hasBugId
                                    + "获取获取设备信息:" + ignoreMethodNames
                                    + " 直接return " + className);
                            return true;
                        }
                    } else {
                        if (ignoreMethodNames.equalsIgnoreCase(methodname)
                                && className.equalsIgnoreCase(ignoreClassNames)) {
                            if (getStackLog().contains(hasBugId)) {
                                LogUtils.logErrorFormatted(TAG, "在后台时，禁用"
                                        + hasBugId
                                        + "获取获取设备信息:" + ignoreMethodNames
                                        + " 直接return " + className);
                                return true;
                            }
                        }

                    }
                }

            }

        } catch (Exception e) {
            try {
                e.printStackTrace();
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Takes the stack of a new Throwable, which covers this aspect's frames and the advised call
     * site, and keeps at most the first 800 characters. A 1200-character trace is cut to 800, so
     * package prefixes appearing only in deeper frames are not found. On failure it returns an
     * empty string.
     */
    private String getStackLog() {
        try {
            String stackLog = Log.getStackTraceString(new Throwable());
            return stackLog.length() > 800 ? stackLog.substring(0, 800) : stackLog;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return "";
    }

}
