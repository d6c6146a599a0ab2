package com.oblatia.sdk.common.http.mountain;

import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.Interceptor;
import com.oblatia.sdk.common.http.RequestParams;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * A mountain request ready to send: execute() runs the interceptors, sends it with OkHttp and
 * returns the {@link HttpResponse}.
 */
public class HttpRequest extends RequestBuilder implements HttpCall, MountainRequest, IQuavolixCall {
    private static final java.util.concurrent.ExecutorService ASYNC = java.util.concurrent.Executors.newCachedThreadPool();
    private static final android.os.Handler MAIN = new android.os.Handler(android.os.Looper.getMainLooper());
    private volatile boolean canceled;

    public HttpRequest(HttpClient client) {
        super(client);
    }

    static HttpRequest from(RequestBuilder builder) {
        if (builder instanceof HttpRequest) {
            return (HttpRequest) builder;
        }
        HttpRequest request = new HttpRequest(builder.client);
        builder.copyTo(request);
        return request;
    }

    @Override
    public HttpRequest build() {
        return this;
    }

    /** The OkHttp request this stands for (without running the interceptors). */
    public Request buildRequest() {
        HttpUrl url = url();
        if (url == null) {
            throw new IllegalArgumentException("bad url: " + baseUrl + " " + path);
        }
        Request.Builder builder = new Request.Builder().url(url);
        if (protocol != null && !ignoreCommonHeaders) {
            Map<String, String> common = protocol.generate();
            if (common != null) {
                for (Map.Entry<String, String> entry : common.entrySet()) {
                    if (entry.getKey() != null && entry.getValue() != null && !headers.containsKey(entry.getKey())) {
                        builder.header(entry.getKey(), entry.getValue());
                    }
                }
            }
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey() != null && entry.getValue() != null) {
                builder.header(entry.getKey(), entry.getValue());
            }
        }
        RequestBody requestBody = null;
        if (!"GET".equals(method) && !"HEAD".equals(method)) {
            if (body != null) {
                String trimmed = body.trim();
                String type = trimmed.startsWith("{") || trimmed.startsWith("[")
                        ? "application/json; charset=utf-8" : "text/plain; charset=utf-8";
                requestBody = RequestBody.create(MediaType.parse(type), body);
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
                }
                requestBody = form.build();
            }
        }
        builder.method(method, requestBody);
        return builder.build();
    }

    /** Sends the request now, on this thread. */
    @Override
    public HttpResponse execute() throws IOException {
        HttpRequest request = this;
        for (RequestBuilderExecutor executor : RequesterManager.getInstance().getInterceptors()) {
            HttpRequest changed = executor.beforeExecute(request);
            if (changed != null) {
                request = changed;
            }
        }
        request.applyHttpInterceptors();
        OkHttpClient okHttpClient = client != null ? client.okHttpClient() : HttpHelper.getClient();
        okhttp3.Response okResponse = okHttpClient.newCall(request.buildRequest()).execute();
        HttpResponse response = new HttpResponse();
        try {
            response.statusCode = okResponse.code();
            response.message = okResponse.message();
            ResponseBody responseBody = okResponse.body();
            response.body = responseBody == null ? null : responseBody.string();
            for (String name : okResponse.headers().names()) {
                response.headers.put(name, okResponse.header(name));
            }
            response.request = request;
        } finally {
            okResponse.close();
        }
        for (RequestBuilderExecutor executor : RequesterManager.getInstance().getInterceptors()) {
            HttpResponse changed = executor.afterExecute(response);
            if (changed != null) {
                response = changed;
            }
        }
        return response;
    }

    /** The HttpHelper-style interceptors given to HttpClient.addInterceptor may change URL and headers. */
    private void applyHttpInterceptors() {
        for (Interceptor.HttpInterceptor interceptor : HttpClient.getHttpInterceptors()) {
            HttpUrl url = url();
            if (url == null) {
                return;
            }
            RequestParams form = new RequestParams(params);
            Interceptor.HttpInterceptor.InterceptorData data = new Interceptor.HttpInterceptor.InterceptorData(
                    url.toString(), HttpClient.methodCode(method), protocol, form);
            data.headers = new HashMap<>(headers);
            try {
                Interceptor.HttpInterceptor.InterceptorData changed = interceptor.beforeExecute(data);
                if (changed == null) {
                    continue;
                }
                if (changed.url != null && !changed.url.equals(url.toString())) {
                    baseUrl = changed.url;
                    path = null;
                    queryParams.clear();
                    if ("GET".equals(method) || "HEAD".equals(method)) {
                        params.clear();
                    }
                }
                if (changed.headers != null) {
                    headers.clear();
                    headers.putAll(changed.headers);
                }
            } catch (Exception e) {
                android.util.Log.w("HttpRequest", "interceptor " + interceptor.getUniqueName() + " failed", e);
            }
        }
    }

    @Override
    public HttpRequest newCall() {
        return this;
    }

    @Override
    public HttpRequest request() {
        return this;
    }

    @Override
    public void cancel() {
        canceled = true;
    }

    @Override
    public boolean isCanceled() {
        return canceled;
    }

    /** Sends the request in the background; the callback is told on the main thread (not after cancel()). */
    @SuppressWarnings("unchecked")
    public <T> void enqueue(final QuavolixCallback<T> callback) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                try {
                    final HttpResponse response = execute();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && !canceled) {
                                callback.onResponse(HttpRequest.this, (HttpResponse<T>) response);
                            }
                        }
                    });
                } catch (final Throwable t) {
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null && !canceled) {
                                callback.onFailure(HttpRequest.this, t);
                            }
                        }
                    });
                }
            }
        };
        IMountainMaker maker = HttpClient.getMaker();
        if (maker != null) {
            maker.runTask("mountain", String.valueOf(tag()), job);
        } else {
            ASYNC.execute(job);
        }
    }

    @Override
    public HttpRequest prepare() {
        return this;
    }

    @Override
    public HttpRequest method(String method) {
        super.method(method);
        return this;
    }

    @Override
    public HttpRequest path(Object path) {
        super.path(path);
        return this;
    }

    @Override
    public HttpRequest url(Object url) {
        super.url(url);
        return this;
    }

    @Override
    public HttpRequest body(String body) {
        super.body(body);
        return this;
    }

    @Override
    public HttpRequest body(RequestParams params) {
        super.body(params);
        return this;
    }

    @Override
    public HttpRequest setBody(String body) {
        super.setBody(body);
        return this;
    }

    @Override
    public HttpRequest addParam(String key, Object value) {
        super.addParam(key, value);
        return this;
    }

    @Override
    public HttpRequest addQueryParam(String key, Object value) {
        super.addQueryParam(key, value);
        return this;
    }

    @Override
    public HttpRequest addHeader(String name, String value) {
        super.addHeader(name, value);
        return this;
    }

    @Override
    public HttpRequest removeHeader(String name) {
        super.removeHeader(name);
        return this;
    }

    @Override
    public HttpRequest tag(Object tag) {
        super.tag(tag);
        return this;
    }

    @Override
    public HttpRequest async(boolean async) {
        super.async(async);
        return this;
    }

    @Override
    public HttpRequest post() {
        super.post();
        return this;
    }

    @Override
    public HttpRequest get() {
        super.get();
        return this;
    }

    @Override
    public HttpRequest setUseCommonHeader(Boolean use) {
        super.setUseCommonHeader(use);
        return this;
    }

    @Override
    public HttpRequest ignoreCommonHeaders(boolean ignore) {
        super.ignoreCommonHeaders(ignore);
        return this;
    }

    @Override
    public HttpRequest convertBody(boolean convert) {
        super.convertBody(convert);
        return this;
    }
}
