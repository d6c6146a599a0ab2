/*
 * Returns an OkHttpClient rebuilt from the given one, with a LoggingInterceptor at a chosen Level
 * and a TimedDns made from the client's M() value handed to the copied builder. All four entry
 * points end in installWithLevel: the builder variants build a client first, and install defaults
 * to BASIC. A client whose fa() list already holds a LoggingInterceptor is returned unchanged,
 * with a log line.
 */
package com.oblatia.common.apm;

import com.oblatia.common.apm.interceptor.LoggingInterceptor;
import com.oblatia.common.apm.interceptor.http.TimedDns;
import com.oblatia.common.apm.util.ApmLog;

import java.util.List;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 简单的日志拦截器
 */
public class XLogging {
    /**
     * 日志级别
     */
    public enum Level {
        BASIC, HEADERS, BODY
    }

    public static OkHttpClient installBuilder(OkHttpClient.Builder builder) {
        return install(builder.build());
    }

    private static boolean hasInterceptor(OkHttpClient client) {
        List<Interceptor> interceptors = client.fa();
        // A null list counts as having no LoggingInterceptor.
        if (interceptors == null) {
            return false;
        }
        for (Interceptor interceptor : interceptors) {
            if (interceptor instanceof LoggingInterceptor) {
                return true;
            }
        }
        return false;
    }

    public static OkHttpClient installBuilderWithLevel(OkHttpClient.Builder builder, Level level) {
        return installWithLevel(builder.build(), level);
    }

    public static OkHttpClient install(OkHttpClient client) {
        return installWithLevel(client, Level.BASIC);
    }

    public static OkHttpClient installWithLevel(OkHttpClient client, Level level) {
        if (hasInterceptor(client)) {
            ApmLog.log("Already install XLogging!");
            return client;
        }

        // newBuilder copies the client, so the returned client is a new object and the one passed
        // in is left as it was.
        OkHttpClient.Builder builder = client.newBuilder();
        builder.b(new LoggingInterceptor(level));
        builder.a(new TimedDns(client.M()));

        return builder.build();
    }

}
