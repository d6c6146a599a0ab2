/*
 * Builds one shared OkHttpClient for image loading, with a disk cache and an interceptor that
 * fills in a missing Referer header. getClient creates it lazily. It picks a cache folder under
 * the app cache directory and sizes the cache from the volume's capacity. It gets the Builder
 * through AspectjHttp's around advice, using a hand-built join point and OkHttpBuilderClosure,
 * which calls back into createBuilder. After the first call the stored client is returned, and
 * later context or interceptor arguments are ignored.
 */
package com.oblatia.sdk.common.image;

import android.content.Context;
import android.os.StatFs;
import android.text.TextUtils;

import com.oblatia.common.aop.AspectjHttp;
import com.oblatia.sdk.common.image.loaders.AbstractImageLoader;

import java.io.File;
import java.io.IOException;

import okhttp3.Cache;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

public class ImageOkHttpClient {

    public static OkHttpClient client;

    /**
     * Target of the closure's proceed; the join point is not used and a plain Builder is returned.
     */
    static final OkHttpClient.Builder createBuilder(JoinPoint proceedCall) {
        return new OkHttpClient.Builder();
    }

    private static JoinPoint.StaticPart constructorCallPoint = null;

    // AspectJ 织入的 OkHttpClient.Builder 构造调用点
    static {
        // Prepares a static join point describing a constructor call of OkHttpClient.Builder,
        // which getClient uses when invoking the advice.
        Factory relationship = new Factory("ImageOKHttpClient.java", ImageOkHttpClient.class);
        constructorCallPoint = relationship.makeSJP("constructor-call", relationship.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "", "", ""), 35);
    }

    public static OkHttpClient getClient(Context context, Interceptor cacheInterceptor) {
        if (client == null) {
            // Double-checked creation locked on AbstractImageLoader.class, so it also excludes
            // other code synchronizing on that class.
            synchronized (AbstractImageLoader.class) {
                if (client == null) {
                    File cacheDirectory = getCacheDirectory(context);
                    long cacheSize = calculateCacheSize(cacheDirectory);

                    // Builder 的创建经由 AspectjHttp 的环绕通知完成
                    JoinPoint joinPoint = Factory.makeJP(constructorCallPoint, null, null);
                    OkHttpBuilderClosure okHttpBuilderClosure = new OkHttpBuilderClosure(new Object[]{joinPoint});
                    // Linking ties the closure to a ProceedingJoinPoint whose proceed calls the
                    // closure's run, and through it createBuilder.
                    ProceedingJoinPoint pjp = okHttpBuilderClosure.linkClosureAndJoinPoint(0);

                    OkHttpClient.Builder okHttpClientBuilder = (OkHttpClient.Builder) AspectjHttp.getInstance().aroundOkHttpBuilder(pjp);

                    // Added before RefererInterceptor, so as the outer application interceptor it
                    // sees each request before a Referer is added.
                    if (cacheInterceptor != null) {
                        okHttpClientBuilder.addInterceptor(cacheInterceptor);
                    }
                    okHttpClientBuilder.cache(new Cache(cacheDirectory, cacheSize));
                    okHttpClientBuilder.addInterceptor(new RefererInterceptor());
                    client = okHttpClientBuilder.build();
                }
            }
        }
        return client;
    }


    static File getCacheDirectory(Context context) {
        File cacheDirectory = new File(context.getApplicationContext().getCacheDir(), "okHttp-cache");

        if (!cacheDirectory.exists()) {
            cacheDirectory.mkdirs();
        }
        return cacheDirectory;
    }


    /**
     * Takes 2% of the volume's total size, since getBlockCount counts all blocks and not free
     * ones, then clamps it to between 5 and 50 MiB. For example, a 64 GiB volume gives about 1.3
     * GiB, capped to 50 MiB, and a 100 MiB volume gives 2 MiB, raised to 5 MiB.
     */
    static long calculateCacheSize(File cacheDirectory) {
        long MIN_DISK_CACHE_SIZE = 5 * 1024 * 1024; //5M
        long MAX_DISK_CACHE_SIZE = 50 * 1024 * 1024;//50M
        long size = MIN_DISK_CACHE_SIZE;
        // If StatFs rejects the path, the 5 MiB minimum is used.
        try {
            StatFs statFs = new StatFs(cacheDirectory.getAbsolutePath());
            long availableBlocks = statFs.getBlockCount();
            size = (availableBlocks * statFs.getBlockSize()) / 50;

        } catch (IllegalArgumentException ignored) {
        }

        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    private static class RefererInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            try {
                // A request that already carries a non-empty Referer passes through unchanged.
                if (!TextUtils.isEmpty(request.header("Referer"))) {
                    return chain.proceed(chain.request());
                }

                // The added Referer keeps only scheme and host, dropping port, path and query.
                Request.Builder builder = request.newBuilder();
                HttpUrl url = request.url();
                String host = url.host();
                // Otherwise the Referer is built as url.scheme() + "://" + host.
                builder.addHeader("Referer", url.scheme() + "://" + host);
                return chain.proceed(builder.build());

            } catch (IOException e) {
                // I/O failures from the chain are rethrown unchanged. Any other exception is
                // printed, and the original request is sent without a Referer.
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
                return chain.proceed(request);
            }
        }
    }
}
