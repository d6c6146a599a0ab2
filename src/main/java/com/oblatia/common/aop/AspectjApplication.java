/*
 * AspectJ aspect that runs after any Application.attachBaseContext and initialises ApmEventManager
 * with that application, but only in the main process. The static block creates the single
 * instance returned by getInstance. If creation throws, the error is kept, and getInstance raises
 * NoAspectBoundException carrying it.
 */
package com.oblatia.common.aop;

import android.app.Application;

import com.oblatia.common.apm.ApmEventManager;
import com.oblatia.common.constants.LogTags;
import com.oblatia.common.constants.ProcessUtil;
import com.oblatia.sdk.core.LogUtils;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.annotation.After;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AspectjApplication {
    public static AspectjApplication instance = null;
    private static Throwable initError = null;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static AspectjApplication getInstance() {
        AspectjApplication holder = instance;
        if (holder == null) {
            // The exception names a class path under new_apm.aop, which differs from this class's
            // own package.
            throw new NoAspectBoundException("com.oblatia.common.new_apm.aop.AspectjApplication", initError);
        }
        return holder;
    }

    public static boolean isBound() {
        return instance != null;
    }


    private static void createInstance() {
        instance = new AspectjApplication();
    }

    @After("execution(* android.app.Application.attachBaseContext(..))")
    public void onAttachBaseContext(JoinPoint joinPoint) throws Throwable {
        // Exceptions are printed and swallowed so that a failure here does not break application
        // startup.
        try {
            // For an execution pointcut on Application.attachBaseContext, the target is the
            // Application whose method just ran, so the cast holds.
            Application application = (Application) joinPoint.getTarget();
            if (!ProcessUtil.isMainProcess(application)) {
                return;
            }
            LogUtils.logInfoFormatted(LogTags.LOG_TAG, "AspectjApplication 触发 attachBaseContext");
            ApmEventManager.getInstance().init(application);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
