package com.oblatia.sdk.common.http.mountain;

import com.oblatia.sdk.common.http.HttpBizProtocol;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.Interceptor;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.OkHttpClient;

/**
 * The mountain HTTP client: one per base URL (and common-header protocol). It makes requests
 * ({@link #newRequest()}) that are sent with OkHttp. The app's {@link IMountainMaker} may map the
 * base URL to another host.
 */
public class HttpClient {
    private static final List<Interceptor.HttpInterceptor> HTTP_INTERCEPTORS = new CopyOnWriteArrayList<>();
    private static volatile IMountainMaker sMaker;
    private static boolean sReleaseMode = true;

    private final String baseUrl;
    private final HttpBizProtocol protocol;
    private final List<okhttp3.Interceptor> okInterceptors = new ArrayList<>();
    private OkHttpClient client;

    private HttpClient(String baseUrl, HttpBizProtocol protocol) {
        String mapped = null;
        IMountainMaker maker = sMaker;
        if (maker != null && baseUrl != null) {
            try {
                mapped = maker.mapHost(baseUrl);
            } catch (Exception ignored) {
            }
        }
        this.baseUrl = mapped != null && mapped.length() > 0 ? mapped : baseUrl;
        this.protocol = protocol;
    }

    public static HttpClient create(String baseUrl) {
        return new HttpClient(baseUrl, null);
    }

    public static HttpClient create(String baseUrl, HttpBizProtocol protocol) {
        return new HttpClient(baseUrl, protocol);
    }

    public static HttpClient newClient(String baseUrl, HttpBizProtocol protocol) {
        return new HttpClient(baseUrl, protocol);
    }

    /** A client whose requests also go through the given OkHttp interceptors. */
    public static HttpClient newClient(String baseUrl, HttpBizProtocol protocol, boolean retryOnFailure,
                                       boolean followRedirects, List<okhttp3.Interceptor> interceptors) {
        HttpClient httpClient = new HttpClient(baseUrl, protocol);
        if (interceptors != null) {
            httpClient.okInterceptors.addAll(interceptors);
        }
        httpClient.client = HttpHelper.getClient().newBuilder()
                .retryOnConnectionFailure(retryOnFailure)
                .followRedirects(followRedirects)
                .build();
        return httpClient;
    }

    public static HttpRequest newRequest(String baseUrl, HttpBizProtocol protocol) {
        return create(baseUrl, protocol).newRequest();
    }

    public static void setReleaseMode(boolean releaseMode) {
        sReleaseMode = releaseMode;
    }

    public static boolean isReleaseMode() {
        return sReleaseMode;
    }

    public static void setMaker(IMountainMaker maker) {
        sMaker = maker;
    }

    public static IMountainMaker getMaker() {
        return sMaker;
    }

    /** An interceptor of the HttpHelper kind that also sees the mountain requests. */
    public static void addInterceptor(Interceptor.HttpInterceptor interceptor) {
        if (interceptor != null && !HTTP_INTERCEPTORS.contains(interceptor)) {
            HTTP_INTERCEPTORS.add(interceptor);
        }
    }

    static List<Interceptor.HttpInterceptor> getHttpInterceptors() {
        return HTTP_INTERCEPTORS;
    }

    static int methodCode(String method) {
        if (method == null) {
            return HttpHelper.GET;
        }
        switch (method) {
            case "POST":
                return HttpHelper.POST;
            case "PUT":
                return HttpHelper.PUT;
            case "DELETE":
                return HttpHelper.DELETE;
            case "HEAD":
                return HttpHelper.HEAD;
            case "OPTIONS":
                return HttpHelper.OPTIONS;
            case "TRACE":
                return HttpHelper.TRACE;
            case "PATCH":
                return HttpHelper.PATCH;
            default:
                return HttpHelper.GET;
        }
    }

    public String getBaseUrl() {
        return baseUrl;
    }

    public HttpBizProtocol getProtocol() {
        return protocol;
    }

    synchronized OkHttpClient okHttpClient() {
        OkHttpClient base = client != null ? client : HttpHelper.getClient();
        if (okInterceptors.isEmpty()) {
            return base;
        }
        OkHttpClient.Builder builder = base.newBuilder();
        for (okhttp3.Interceptor interceptor : okInterceptors) {
            builder.addInterceptor(interceptor);
        }
        client = builder.build();
        okInterceptors.clear();
        return client;
    }

    public HttpRequest newRequest() {
        return new HttpRequest(this);
    }

    public HttpRequest newCall() {
        return new HttpRequest(this);
    }

    public HttpRequest build() {
        return new HttpRequest(this);
    }

    public HttpRequestBuilder newBuilder() {
        return new HttpRequestBuilder(this);
    }

    /**
     * A service interface whose methods are annotated with {@link GET} or {@link POST} and return
     * {@link Call}: each call sends a request to the method's path under this client's base URL
     * (a RequestBody argument is the body) and reads the answer body (JSON) as the Call's type.
     */
    @SuppressWarnings("unchecked")
    public <T> T createService(final Class<T> service) {
        return (T) java.lang.reflect.Proxy.newProxyInstance(service.getClassLoader(), new Class<?>[]{service},
                new java.lang.reflect.InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
                        if (method.getDeclaringClass() == Object.class) {
                            return method.invoke(this, args);
                        }
                        HttpRequest request = newRequest();
                        if (method.isAnnotationPresent(POST.class)) {
                            request.method("POST").path(method.getAnnotation(POST.class).value());
                        } else if (method.isAnnotationPresent(GET.class)) {
                            request.method("GET").path(method.getAnnotation(GET.class).value());
                        } else {
                            throw new IllegalArgumentException("no GET or POST on " + method);
                        }
                        if (args != null) {
                            for (Object arg : args) {
                                if (arg instanceof okhttp3.RequestBody) {
                                    okio.Buffer buffer = new okio.Buffer();
                                    ((okhttp3.RequestBody) arg).writeTo(buffer);
                                    request.body(buffer.readUtf8());
                                }
                            }
                        }
                        java.lang.reflect.Type type = Object.class;
                        if (method.getGenericReturnType() instanceof java.lang.reflect.ParameterizedType) {
                            type = ((java.lang.reflect.ParameterizedType) method.getGenericReturnType()).getActualTypeArguments()[0];
                        }
                        return new ServiceCall<>(request, type);
                    }
                });
    }

    /**
     * One call of a service method: sends its request and reads the body as the given type.
     */
    static class ServiceCall<T> implements Call<T> {
        private final HttpRequest request;
        private final java.lang.reflect.Type type;

        ServiceCall(HttpRequest request, java.lang.reflect.Type type) {
            this.request = request;
            this.type = type;
        }

        @Override
        public void enqueue(final Callback<T> callback) {
            request.enqueue(new QuavolixCallback<T>() {
                @Override
                public void onResponse(IQuavolixCall call, HttpResponse<T> response) {
                    try {
                        String body = response.getBody();
                        if (body != null && body.trim().length() > 0) {
                            response.setResult((T) com.alibaba.fastjson.JSON.parseObject(body, type));
                        }
                    } catch (Exception e) {
                        if (callback != null) {
                            callback.onFailure(ServiceCall.this, e);
                        }
                        return;
                    }
                    if (callback != null) {
                        callback.onResponse(ServiceCall.this, response);
                    }
                }

                @Override
                public void onFailure(IQuavolixCall call, Throwable t) {
                    if (callback != null) {
                        callback.onFailure(ServiceCall.this, t);
                    }
                }
            });
        }
    }
}
