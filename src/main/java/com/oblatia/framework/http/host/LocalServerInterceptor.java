package com.oblatia.framework.http.host;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;

/**
 * When HostConfig's local server is set, every request of the OkHttp client keeps its path and
 * query and goes to that server (its scheme, host and port), whatever host the caller named.
 */
public class LocalServerInterceptor implements Interceptor {

    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String server = HostConfig.getLocalServer();
        HttpUrl local = server == null ? null : HttpUrl.parse(server);
        if (local == null) {
            return chain.proceed(request);
        }
        HttpUrl url = request.url();
        if (url.host().equals(local.host()) && url.port() == local.port()) {
            return chain.proceed(request);
        }
        HttpUrl target = url.newBuilder()
                .scheme(local.scheme())
                .host(local.host())
                .port(local.port())
                .build();
        return chain.proceed(request.newBuilder().url(target).build());
    }
}
