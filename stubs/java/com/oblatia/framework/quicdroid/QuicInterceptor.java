// Stand-in for the QUIC transport library's OkHttp interceptor (no registry serves it): without
// the native engine the request goes on over the client's own connection.
package com.oblatia.framework.quicdroid;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

public class QuicInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        return chain.proceed(chain.request());
    }
}
