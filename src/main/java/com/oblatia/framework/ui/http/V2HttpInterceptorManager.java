package com.oblatia.framework.ui.http;

import com.oblatia.sdk.common.http.Interceptor.HttpInterceptor;
import com.oblatia.sdk.common.http.mountain.HttpRequest;
import com.oblatia.sdk.common.http.mountain.RequestBuilder;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The v2 request interceptors (signing, encryption): every request of both HTTP stacks passes
 * through each registered interceptor in order.
 */
public class V2HttpInterceptorManager {

    public interface IV2HttpIntercept {
        /** For the volley-style stack. */
        HttpInterceptor.RequestInfo intercept(HttpInterceptor.RequestInfo info);

        /** For the mountain (OkHttp builder) stack. */
        RequestBuilder beforeExecute(RequestBuilder builder);

        void removeInterceptUrl(String url);

        /** Signs the requests to this URL from now on, with the default key. */
        void addInterceptUrl(String url);

        /** Signs the requests to this URL from now on, with the given key. */
        void addInterceptUrl(String url, String key);
    }

    private static final V2HttpInterceptorManager INSTANCE = new V2HttpInterceptorManager();

    private final List<IV2HttpIntercept> interceptors = new CopyOnWriteArrayList<>();

    public static V2HttpInterceptorManager getInstance() {
        return INSTANCE;
    }

    public void addInterceptor(IV2HttpIntercept interceptor) {
        if (interceptor != null && !interceptors.contains(interceptor)) {
            interceptors.add(interceptor);
        }
    }

    public HttpInterceptor.InterceptorData intercept(HttpInterceptor.InterceptorData data) {
        for (IV2HttpIntercept interceptor : interceptors) {
            interceptor.intercept(data);
        }
        return data;
    }

    public HttpRequest intercept(HttpRequest request) {
        for (IV2HttpIntercept interceptor : interceptors) {
            interceptor.beforeExecute(request);
        }
        return request;
    }
}
