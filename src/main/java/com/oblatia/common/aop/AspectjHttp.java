/*
 * AspectJ aspect around every call to new OkHttpClient.Builder(). It lets the constructor run,
 * then adds an ApmHttpInterceptor on API 23 and above, plus a LocalServerInterceptor on every
 * version. The singleton setup mirrors AspectjApplication: the static block creates the instance,
 * and getInstance throws NoAspectBoundException with the saved error when the instance is absent.
 */
package com.oblatia.common.aop;

import android.os.Build;

import com.oblatia.common.network.ApmHttpInterceptor;

import okhttp3.OkHttpClient;

import org.aspectj.lang.NoAspectBoundException;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;

@Aspect
public class AspectjHttp {
    public static AspectjHttp instance = null;
    private static Throwable initError = null;

    static {
        try {
            createInstance();
        } catch (Throwable e) {
            initError = e;
        }
    }

    public static AspectjHttp getInstance() {
        AspectjHttp holder = instance;
        if (holder == null) {
            throw new NoAspectBoundException("com.oblatia.common.new_apm.aop.AspectjHttp", initError);
        }
        return holder;
    }

    public static boolean isBound() {
        return instance != null;
    }


    private static void createInstance() {
        instance = new AspectjHttp();
    }

    @Around("call(okhttp3.OkHttpClient.Builder.new())")
    public Object aroundOkHttpBuilder(ProceedingJoinPoint joinPoint) {
        // Stays null if proceed throws, and in that case the calling code receives null instead of
        // a builder.
        OkHttpClient.Builder builder = null;
        try {
            builder = (OkHttpClient.Builder) joinPoint.proceed();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                builder.addInterceptor(new ApmHttpInterceptor());
            }
            // HostConfig's local server setting, when set, takes these clients' requests too
            builder.addInterceptor(new com.oblatia.framework.http.host.LocalServerInterceptor());
        } catch (Throwable e) {
            // If addInterceptor fails, the builder is still returned with whatever interceptors
            // were added before the failure.
            e.printStackTrace();
        }

        return builder;
    }


}
