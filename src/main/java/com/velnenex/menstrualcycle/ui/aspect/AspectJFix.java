/*
 * AspectJ aspect woven around OkHttp call sites so that network requests made off the main thread
 * wait until PrivacyDialogHelper reports consent. It is also woven around
 * TelephonyManager.getSubscriberId calls so that their exceptions yield null. A single instance is
 * created in the static initializer and handed out through aspectOf. Both OkHttp advices share
 * waitForPrivacyThenProceed, so creating a Call and executing it can each wait.
 */
package com.velnenex.menstrualcycle.ui.aspect;

import android.os.Looper;

import com.oblatia.sdk.core.Logger;
import com.velnenex.period.base.util.PrivacyDialogHelper;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;

import java.io.InterruptedIOException;

/**
 * 目前仅修复 execute() 和 newCall() 方法，拦截请求使其在同意隐私协议前阻塞，同意之后可继续执行
 */
@Aspect
public class AspectJFix {
    /**
     * Set once by ajc$postClinit during class initialization; it stays null if construction threw.
     */
    public static AspectJFix ajc$perSingletonInstance = null;
    private final static String TAG = "AspectJFix";
    private static Throwable ajc$initFailureCause;

    static {
        try {
            ajc$postClinit();
        } catch (Throwable throwable) {
            // The failure is kept rather than thrown so that aspectOf can report it as the cause
            // of NoAspectBoundException.
            ajc$initFailureCause = throwable;
        }
    }

    public static AspectJFix aspectOf() {
        if (ajc$perSingletonInstance == null) {
            throw new NoAspectBoundException("com.velnenex.menstrualcycle.ui.menstrual.AspectJFix", ajc$initFailureCause);
        } else {
            return ajc$perSingletonInstance;
        }
    }

    public static boolean hasAspect() {
        return ajc$perSingletonInstance != null;
    }

    /**
     * 创建切面单例
     */
    private static void ajc$postClinit() {
        ajc$perSingletonInstance = new AspectJFix();
    }

    /**
     * 拦截okhttp3.Call.execute()
     */
    @Around("call(* okhttp3.Call.execute(..))")
    public Object aroundExecute(ProceedingJoinPoint joinPoint) throws Throwable {
        // call(...) pointcuts advise the calling code, so only calls made from woven classes are
        // held here.
        return waitForPrivacyThenProceed(joinPoint);
    }

    /**
     * 拦截okhttp3.OkHttpClient.newCall()
     */
    @Around("call(* okhttp3.OkHttpClient.newCall(..))")
    public Object aroundNewCall(ProceedingJoinPoint joinPoint) throws Throwable {
        return waitForPrivacyThenProceed(joinPoint);
    }

    /**
     * Only non-main threads wait. They poll every 50 ms, with no timeout, until
     * hasShownPrivacyDialog() is true. The main thread always proceeds at once. Any throwable from
     * the call is printed and passed on to the caller; an interrupted wait keeps the interrupt flag
     * and is passed on as an InterruptedIOException.
     */
    private Object waitForPrivacyThenProceed(ProceedingJoinPoint joinPoint) throws Throwable {
        Object result = null;
        try {
            // Consent is checked first, so calls made after consent skip the thread check; the
            // main thread is never put to sleep, since that would freeze the UI.
            if (!PrivacyDialogHelper.hasShownPrivacyDialog() && Thread.currentThread() != Looper.getMainLooper().getThread()) {
                Logger.info(TAG, "尚未同意隐私协议，所以不进行请求execute");
                do {
                    Thread.sleep(50);
                } while (!PrivacyDialogHelper.hasShownPrivacyDialog());
                Logger.info(TAG, "已同意隐私协议，可请求execute");
            }
            //放行方法
            result = joinPoint.proceed();
        } catch (InterruptedException e) {
            // This handler comes before the Exception one, which would otherwise catch the
            // interrupt first and rethrow it unchanged; restoring the flag lets the caller still
            // see the interrupt.
            Thread.currentThread().interrupt();
            InterruptedIOException ioe = new InterruptedIOException("interrupted while waiting for privacy consent");
            ioe.initCause(e);
            throw ioe;
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
            throw e;
        } catch (Throwable e) {
            ThrowableExtension.printStackTrace(e);
            throw e;
        }
        return result;
    }

    /**
     * 包裹getSubscriberId()调用，出现异常时返回null
     */
    @Around("call(* android.telephony.TelephonyManager.getSubscriberId(..))")
    public Object aroundGetSubscriberId(ProceedingJoinPoint joinPoint) throws Throwable {
        // An Exception thrown by getSubscriberId, such as a SecurityException, is printed and
        // becomes a null return; an Error still propagates to the caller.
        Object result = null;
        try {
            //放行方法
            result = joinPoint.proceed();
        } catch (Exception e) {
            ThrowableExtension.printStackTrace(e);
        }
        return result;
    }
}
