/*
 * Annotation-style AspectJ aspect that rewrites calls and executions in the app and its libraries.
 * Some advice blocks device identifiers or logging by returning empty values without proceeding,
 * some hardens WebView settings, and most of the rest runs the original but turns any Exception
 * into a null result. The four device-info advices on mtopsdk PhoneInfo never proceed. Each builds
 * a synthetic join point for UniqueIdUtils.getDeviceInfo from a static part prepared in
 * initJoinPoints, packs aspect, context, info kind and join point into a matching closure, and
 * returns whatever AspectjUtil.handleGlobalGetDeviceInfo yields. The shared instance is created in
 * the static initializer, after those static parts exist.
 */
package com.velnenex.menstrualcycle.ui.aspectj;

import android.content.Context;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.library.util.NetUtil;
import com.oblatia.app.aspectj.AspectjUtil;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;
import com.oblatia.sdk.core.UniqueIdUtils;
import com.velnenex.period.base.toast.PrivacyManager;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AspectJFix {
    private static final String TAG = "AspectJFix";
    /**
     * Singleton handed out by aspectOf; it stays null if createInstance threw during class
     * initialization.
     */
    public static AspectJFix INSTANCE;
    /**
     * Each of these four static parts describes a UniqueIdUtils.getDeviceInfo(Context,
     * DEVICES_INFO) call, one per identifier kind. They must be set before any device-info advice
     * runs, because Factory.makeJP reads them.
     */
    private static JoinPoint.StaticPart macPointCut;
    private static JoinPoint.StaticPart androidIdPointCut;
    private static JoinPoint.StaticPart imsiPointCut;
    private static JoinPoint.StaticPart imeiPointCut;
    /**
     * Keeps the throwable from createInstance so aspectOf can attach it as the cause of
     * NoAspectBoundException.
     */
    private static Throwable initError;

    static {
        // Static parts are built first and outside the try. A failure here is not caught and fails
        // class initialization, while a failure in createInstance only leaves INSTANCE null.
        initJoinPoints();
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    /**
     * Woven code fetches the aspect here. When the instance was never created, this throws
     * NoAspectBoundException carrying initError instead of returning null.
     */
    public static AspectJFix aspectOf() {
        AspectJFix instance = INSTANCE;
        if (instance == null) {
            throw new NoAspectBoundException("com.velnenex.menstrualcycle.ui.menstrual.AspectJFix", initError);
        }
        return instance;
    }

    /**
     * Lets callers test for the singleton without triggering the exception aspectOf would throw.
     */
    public static boolean hasAspect() {
        return INSTANCE != null;
    }

    private static void createInstance() {
        INSTANCE = new AspectJFix();
    }

    /**
     * Suppresses onSensorChanged when the signature's declaring type name contains
     * com.umeng.commonsdk, returning null so the body never runs. Any other type name, or an empty
     * one, proceeds normally. For example, com.umeng.commonsdk.foo.Listener is silenced, while a
     * listener in the app's own package runs.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* android.hardware.SensorEventListener.onSensorChanged(..))")
    public Object aroundOnSensorChanged(ProceedingJoinPoint joinPoint) throws Throwable {
        String componentName = joinPoint.getSignature().getDeclaringTypeName();
        if (StringUtils.isEmpty(componentName) || !componentName.contains("com.umeng.commonsdk")) {
            return joinPoint.proceed();
        }
        return null;
    }

    /**
     * Same type-name filter as aroundOnSensorChanged, applied to signal strength callbacks.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* android.telephony.PhoneStateListener.onSignalStrengthsChanged(..))")
    public Object aroundOnSignalStrengthsChanged(ProceedingJoinPoint joinPoint) throws Throwable {
        String componentName = joinPoint.getSignature().getDeclaringTypeName();
        if (StringUtils.isEmpty(componentName) || !componentName.contains("com.umeng.commonsdk")) {
            return joinPoint.proceed();
        }
        return null;
    }

    /**
     * Before returning a platform WebView's settings, this removes three named JavaScript
     * interfaces from the target, then turns off password saving on the settings it got. Any
     * Exception, such as a target that is not an android.webkit.WebView or a null target, falls
     * back to a plain proceed whose result is returned unchanged.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* android.webkit.WebView.getSettings(..))")
    public Object aroundWebViewGetSettings(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            WebView webView = (WebView) joinPoint.getTarget();
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            WebSettings settings = (WebSettings) joinPoint.proceed();
            settings.setSavePassword(false);
            return settings;
        } catch (Exception e) {
            return joinPoint.proceed();
        }
    }

    /**
     * Same hardening as aroundWebViewGetSettings, applied to the com.tencent.smtt WebView and its
     * own WebSettings type.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.tencent.smtt.sdk.WebView.getSettings(..))")
    public Object aroundTbsWebViewGetSettings(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            com.tencent.smtt.sdk.WebView webView = (com.tencent.smtt.sdk.WebView) joinPoint.getTarget();
            webView.removeJavascriptInterface("searchBoxJavaBridge_");
            webView.removeJavascriptInterface("accessibility");
            webView.removeJavascriptInterface("accessibilityTraversal");
            com.tencent.smtt.sdk.WebSettings settings = (com.tencent.smtt.sdk.WebSettings) joinPoint.proceed();
            settings.setSavePassword(false);
            return settings;
        } catch (Exception e) {
            return joinPoint.proceed();
        }
    }

    /**
     * Every getHardwareAddress call returns a zero-length array without proceeding, so callers get
     * no MAC bytes and never a null.
     */
    @org.aspectj.lang.annotation.Around(value = "(call(* java.net.NetworkInterface.getHardwareAddress*(..)))")
    public Object aroundGetHardwareAddress(ProceedingJoinPoint joinPoint) throws Throwable {
        return new byte[0];
    }

    /**
     * Replaces the log transfer with a local log line and a null return; the original method body
     * never runs.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.ut.mini.core.UTLogTransferMain.transferLog(..))")
    public Object aroundTransferLog(ProceedingJoinPoint joinPoint) throws Throwable {
        LogUtils.log(TAG, "拦截百川传输日志，因为这里获取了androidid，被华为要求整改");
        return null;
    }

    /**
     * Does not proceed. The IMEI is obtained through the app's UniqueIdUtils path rather than the
     * library's own lookup.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* mtopsdk.xstate.util.PhoneInfo.getOriginalImei(..))")
    public Object aroundGetOriginalImei(ProceedingJoinPoint joinPoint) throws Throwable {
        LogUtils.log(TAG, "拦截百川getOriginalImei,被华为要求整改");
        Context context = AppContextProvider.getContext();
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.IMEI;
        // The join point mirrors a static call UniqueIdUtils.getDeviceInfo(context, info). This
        // aspect is the this object, the target is null, and context and info are the arguments.
        JoinPoint deviceInfoJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(imeiPointCut, this, null, context, info);
        // The state array order {aspect, context, info, join point} must match the slots
        // ImeiClosure.run reads. The handler's result is cast to String, so a non-String value
        // would throw ClassCastException here.
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ImeiClosure(new Object[]{this, context, info, deviceInfoJoinPoint}).linkClosureAndJoinPoint(4096));
    }

    /**
     * IMSI counterpart of aroundGetOriginalImei, using imsiPointCut and ImsiClosure.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* mtopsdk.xstate.util.PhoneInfo.getOriginalImsi(..))")
    public Object aroundGetOriginalImsi(ProceedingJoinPoint joinPoint) throws Throwable {
        LogUtils.log(TAG, "拦截百川getOriginalImsi,被华为要求整改");
        Context context = AppContextProvider.getContext();
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.IMSI;
        JoinPoint deviceInfoJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(imsiPointCut, this, null, context, info);
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new ImsiClosure(new Object[]{this, context, info, deviceInfoJoinPoint}).linkClosureAndJoinPoint(4096));
    }

    /**
     * Runs the original and converts any Exception into a null result, while Errors still
     * propagate. The later advices with the same try shape apply this rule to their own pointcuts.
     */
    @org.aspectj.lang.annotation.Around(value = "(call(* org.chromium.net.AndroidCellularSignalStrength$CellStateListener.onApplicationStateChange(..)))")
    public Object aroundOnApplicationStateChange(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Never proceeds, so saveLog's body is skipped. Only a local log line is written, and null is
     * returned either way.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.alibaba.baichuan.trade.common.utils.AlibcLogger.saveLog(..))")
    public Object aroundSaveLog(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            LogUtils.log(TAG, "hook AlibcLogger.saveLog");
            return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Every method call on this open helper, whatever its name, goes through the Exception-to-null
     * guard.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.liulishuo.filedownloader.database.SqliteDatabaseOpenHelper.*(..))")
    public Object aroundSqliteDatabaseOpenHelper(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same guard for every call on SqliteDatabaseImpl.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.liulishuo.filedownloader.database.SqliteDatabaseImpl.*(..))")
    public Object aroundSqliteDatabaseImpl(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Same guard for every call on RemitDatabase.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.liulishuo.filedownloader.database.RemitDatabase.*(..))")
    public Object aroundRemitDatabase(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Guards run calls so an Exception ends the launch quietly instead of reaching the calling
     * thread.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.liulishuo.filedownloader.download.DownloadLaunchRunnable.run(..))")
    public Object aroundDownloadLaunchRun(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Applies the guard to the execution of every method declared on FileDownloadService.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.liulishuo.filedownloader.services.FileDownloadService.*(..))")
    public Object aroundFileDownloadService(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The + matches onResult in every LottieListener subtype. A failed result yields null; in
     * debug configuration the stack trace is printed and a toast shows the exception message
     * first.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.airbnb.lottie.LottieListener+.onResult(..)) ")
    public Object aroundLottieListenerOnResult(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            if (ConfigManager.getInstance(AppContextProvider.getContext()).isDebug()) {
                e.printStackTrace();
                ToastUtils.show(AppContextProvider.getContext(), "AspectJ，获取动画失败！" + e.getMessage());
                return null;
            }
            return null;
        }
    }

    /**
     * A failed draw is dropped and returns null instead of propagating out of the drawing call.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.airbnb.lottie.LottieDrawable.draw(..))")
    public Object aroundLottieDrawableDraw(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Until PrivacyManager reports the privacy dialog as shown, the status comes from
     * NetUtil.getNetworkStatus and the original never runs. Once it has been shown, the original
     * executes. An Exception from the check or from NetUtil falls back to proceeding.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.oblatia.sdk.core.NetWorkStatusUtils.getNetworkConnectionStatus(..))")
    public Object aroundNetworkConnectionStatus(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            if (!PrivacyManager.isPrivacyDialogShown()) {
                return NetUtil.getNetworkStatus(AppContextProvider.getContext());
            }
            return joinPoint.proceed();
        } catch (Exception e) {
            return joinPoint.proceed();
        }
    }

    /**
     * Exceptions from the notch check become a null result.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.wcl.notchfit.core.AbstractNotch.isNotchEnable_P(..))")
    public Object aroundIsNotchEnable(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Exceptions from this OkHttp internal call become a null result for the caller.
     */
    @org.aspectj.lang.annotation.Around(value = "(call(* okhttp3.internal.connection.RealCall.enterNetworkInterceptorExchange(..)))")
    public Object aroundEnterNetworkInterceptorExchange(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Exceptions from setHeight calls are printed, then replaced by null.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.facebook.react.uimanager.LayoutShadowNode.setHeight(..))")
    public Object aroundSetHeight(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exceptions thrown while updating view props are printed and swallowed.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.facebook.react.uimanager.ViewManagerPropertyUpdater.updateProps(..))")
    public Object aroundUpdateProps(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Exceptions from setting a view background are printed and swallowed.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.facebook.react.views.view.ReactViewGroup.setBackground(..))")
    public Object aroundSetBackground(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * An Exception raised while reporting an exception is swallowed so it does not propagate
     * further.
     */
    @org.aspectj.lang.annotation.Around(value = "(execution(* com.facebook.react.modules.core.ExceptionsManagerModule.reportException(..)))")
    public Object aroundReportException(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Guards each invoke call at the call site, so a failing bridged method returns null instead
     * of throwing.
     */
    @org.aspectj.lang.annotation.Around(value = "(call(* com.facebook.react.bridge.JavaMethodWrapper.invoke(..)))")
    public Object aroundJavaMethodInvoke(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    @org.aspectj.lang.annotation.Around(value = "execution(* com.horcrux.svg.VirtualView.relativeOnHeight(..)) ")
    public Object aroundRelativeOnHeight(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Prints and swallows Exceptions thrown by setResultData calls.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* com.tencent.connect.common.AssistActivity.setResultData(..))")
    public Object aroundSetResultData(ProceedingJoinPoint joinPoint) throws Throwable {
        try {
            return joinPoint.proceed();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    // Static join point parts for the getDeviceInfo calls routed through AspectjUtil.
    private static void initJoinPoints() {
        // The factory is tied to this source name and class. Each makeSJP pairs the same
        // getDeviceInfo signature with a different numeric position, so the four static parts
        // differ only in that position, and the identifier kind travels as a runtime argument.
        org.aspectj.runtime.reflect.Factory factory = new org.aspectj.runtime.reflect.Factory("AspectJFix.java", AspectJFix.class);
        macPointCut = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 811);
        androidIdPointCut = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 816);
        imsiPointCut = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 821);
        imeiPointCut = factory.makeSJP("method-call", factory.makeMethodSig("9", "getDeviceInfo", "com.oblatia.sdk.core.UniqueIdUtils", "android.content.Context:com.oblatia.sdk.core.UniqueIdUtils$DEVICES_INFO", "context:info", "", "java.lang.String"), 827);
    }

    /**
     * MAC counterpart of aroundGetOriginalImei. It builds the join point from macPointCut and
     * routes a MacAddressClosure through the same global handler.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* mtopsdk.xstate.util.PhoneInfo.getLocalMacAddress(..))")
    public Object aroundGetLocalMacAddress(ProceedingJoinPoint joinPoint) throws Throwable {
        LogUtils.log(TAG, "拦截百川getLocalMacAddress，被华为要求整改");
        Context context = AppContextProvider.getContext();
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.MAC;
        JoinPoint deviceInfoJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(macPointCut, this, null, context, info);
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new MacAddressClosure(new Object[]{this, context, info, deviceInfoJoinPoint}).linkClosureAndJoinPoint(4096));
    }

    /**
     * Target of MacAddressClosure.run. Only context and devices_info reach
     * UniqueIdUtils.getDeviceInfo, whose result is returned as is.
     */
    static final String deviceInfoForMac(AspectJFix aspect, Context context, UniqueIdUtils.DEVICES_INFO devices_info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, devices_info);
    }

    /**
     * WifiInfo.getMacAddress calls always yield an empty string without reaching the platform.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* android.net.wifi.WifiInfo.getMacAddress(..))")
    public Object aroundGetWifiMacAddress(ProceedingJoinPoint joinPoint) throws Throwable {
        return "";
    }

    /**
     * Android ID counterpart of aroundGetOriginalImei, using androidIdPointCut and
     * AndroidIdClosure.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* mtopsdk.xstate.util.PhoneInfo.getAndroidId(..))")
    public Object aroundGetAndroidId(ProceedingJoinPoint joinPoint) throws Throwable {
        LogUtils.log(TAG, "拦截百川getAndroidId,被华为要求整改");
        Context context = AppContextProvider.getContext();
        UniqueIdUtils.DEVICES_INFO info = UniqueIdUtils.DEVICES_INFO.ANDROID_ID;
        JoinPoint deviceInfoJoinPoint = org.aspectj.runtime.reflect.Factory.makeJP(androidIdPointCut, this, null, context, info);
        return (String) AspectjUtil.aspectOf().handleGlobalGetDeviceInfo(new AndroidIdClosure(new Object[]{this, context, info, deviceInfoJoinPoint}).linkClosureAndJoinPoint(4096));
    }

    /**
     * Target of AndroidIdClosure.run; it returns UniqueIdUtils.getDeviceInfo for the given context
     * and kind.
     */
    static final String deviceInfoForAndroidId(AspectJFix aspect, Context context, UniqueIdUtils.DEVICES_INFO devices_info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, devices_info);
    }

    /**
     * Target of ImsiClosure.run, with the same delegation as deviceInfoForAndroidId.
     */
    static final String deviceInfoForImsi(AspectJFix aspect, Context context, UniqueIdUtils.DEVICES_INFO devices_info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, devices_info);
    }

    /**
     * Target of ImeiClosure.run, with the same delegation as deviceInfoForAndroidId.
     */
    static final String deviceInfoForImei(AspectJFix aspect, Context context, UniqueIdUtils.DEVICES_INFO devices_info, JoinPoint joinPoint) {
        return UniqueIdUtils.getDeviceInfo(context, devices_info);
    }

    /**
     * Calls to b.x in this analytics package return an empty string without proceeding.
     */
    @org.aspectj.lang.annotation.Around(value = "(call(* com.alibaba.analytics.core.e.b.x(..)))")
    public Object aroundAnalyticsCall(ProceedingJoinPoint joinPoint) throws Throwable {
        return "";
    }

    /**
     * getAndroidID calls in this analytics package return an empty string without proceeding.
     */
    @org.aspectj.lang.annotation.Around(value = "(call(* com.alibaba.analytics.core.d.f.getAndroidID(..)))")
    public Object aroundGetAndroidIdString(ProceedingJoinPoint joinPoint) throws Throwable {
        return "";
    }

    /**
     * getImei calls on PhoneInfoUtils return an empty string without proceeding.
     */
    @org.aspectj.lang.annotation.Around(value = "(call(* com.ta.utdid2.android.utils.PhoneInfoUtils.getImei(..)))")
    public Object aroundGetImei(ProceedingJoinPoint joinPoint) throws Throwable {
        return "";
    }

    /**
     * getSimSerialNumber calls return null, unlike the identifier advices above that return an
     * empty string.
     */
    @org.aspectj.lang.annotation.Around(value = "call(* android.telephony.TelephonyManager.getSimSerialNumber(..))")
    public Object aroundGetSimSerialNumber(ProceedingJoinPoint joinPoint) throws Throwable {
        return null;
    }

    /**
     * Skips writing the log data to storage; every execution returns null.
     */
    @org.aspectj.lang.annotation.Around(value = "execution(* com.tencent.smtt.utils.LogFileUtils.writeDataToStorage(..))")
    public Object aroundWriteDataToStorage(ProceedingJoinPoint joinPoint) throws Throwable {
        return null;
    }
}
