package com.oblatia.sdk.common.http;

import android.content.Context;
import android.util.Log;

import com.oblatia.common.aop.AspectjHttp;
import com.oblatia.sdk.common.http.exception.HttpException;
import com.oblatia.sdk.common.http.exception.ParseException;
import com.oblatia.sdk.common.http.volley.Cache;
import com.oblatia.sdk.common.image.OkHttpBuilderClosure;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Sends a request with OkHttp: the protocol gives the headers, the params the query string (GET)
 * or the body (other methods). The registered interceptors see the request before it is sent and
 * the result after. Methods: 0 GET, 1 POST, 2 PUT, 3 DELETE, 4 HEAD, 5 OPTIONS, 6 TRACE, 7 PATCH.
 */
public class HttpHelper extends com.velnenex.sdk.common.http.HttpRequest {
    private static final String TAG = "HttpHelper";
    public static final int GET = 0;
    public static final int POST = 1;
    public static final int PUT = 2;
    public static final int DELETE = 3;
    public static final int HEAD = 4;
    public static final int OPTIONS = 5;
    public static final int TRACE = 6;
    public static final int PATCH = 7;

    private static final List<Interceptor.HttpInterceptor> INTERCEPTORS = new ArrayList<>();
    private static Context sContext;
    private static boolean sRelease = true;
    private static String sEncoding = "utf-8";
    private static volatile OkHttpClient sClient;

    public HttpHelper() {
    }

    public HttpHelper(Context context) {
        if (context != null && sContext == null) {
            sContext = context.getApplicationContext();
        }
    }

    public static void init(Context context, boolean release, String encoding) {
        sContext = context == null ? null : context.getApplicationContext();
        sRelease = release;
        if (encoding != null) {
            sEncoding = encoding;
        }
    }

    public static Context getContext() {
        return sContext;
    }

    public static boolean isRelease() {
        return sRelease;
    }

    // the call point of the shared client's OkHttpClient.Builder, woven by AspectjHttp
    private static final Factory WEAVING = new Factory("HttpHelper.java", HttpHelper.class);
    private static final JoinPoint.StaticPart BUILDER_CALL = WEAVING.makeSJP("constructor-call",
            WEAVING.makeConstructorSig("1", "okhttp3.OkHttpClient$Builder", "", "", ""), 82);

    public static OkHttpClient getClient() {
        if (sClient == null) {
            synchronized (HttpHelper.class) {
                if (sClient == null) {
                    // the builder comes through AspectjHttp's around advice, as every woven builder
                    // does: it adds the APM timing and the local server setting
                    JoinPoint joinPoint = Factory.makeJP(BUILDER_CALL, null, null);
                    OkHttpClient.Builder builder = (OkHttpClient.Builder) AspectjHttp.getInstance()
                            .aroundOkHttpBuilder(new OkHttpBuilderClosure(new Object[]{joinPoint}).linkClosureAndJoinPoint(0));
                    sClient = builder
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(20, TimeUnit.SECONDS)
                            .writeTimeout(20, TimeUnit.SECONDS)
                            .build();
                }
            }
        }
        return sClient;
    }

    public static void setClient(OkHttpClient client) {
        sClient = client;
    }

    /** Adds an interceptor; one with the same unique name replaces the older one. */
    public static void addInterceptor(Interceptor.HttpInterceptor interceptor) {
        if (interceptor == null) {
            return;
        }
        synchronized (INTERCEPTORS) {
            for (int i = 0; i < INTERCEPTORS.size(); i++) {
                if (INTERCEPTORS.get(i).getUniqueName().equals(interceptor.getUniqueName())) {
                    INTERCEPTORS.remove(i);
                    break;
                }
            }
            INTERCEPTORS.add(interceptor);
            Collections.sort(INTERCEPTORS, new Comparator<Interceptor.HttpInterceptor>() {
                @Override
                public int compare(Interceptor.HttpInterceptor a, Interceptor.HttpInterceptor b) {
                    return Integer.compare(a.level(), b.level());
                }
            });
        }
    }

    public static void removeInterceptor(Interceptor.HttpInterceptor interceptor) {
        synchronized (INTERCEPTORS) {
            INTERCEPTORS.remove(interceptor);
        }
    }

    public static List<Interceptor.HttpInterceptor> getInterceptors() {
        synchronized (INTERCEPTORS) {
            return new ArrayList<>(INTERCEPTORS);
        }
    }

    public HttpResult execute(String url, int method, HttpBizProtocol protocol, RequestParams params)
            throws HttpException, IOException {
        return perform(url, method, protocol, params);
    }

    public HttpResult request(String url, int method, HttpBizProtocol protocol, RequestParams params)
            throws HttpException, IOException, ParseException {
        return perform(url, method, protocol, params);
    }

    /** The stack itself: interceptors, the OkHttp call, the result. */
    public static HttpResult perform(String url, int method, HttpBizProtocol protocol, RequestParams params)
            throws HttpException, IOException {
        if (url == null || url.length() == 0) {
            throw new HttpException("empty url");
        }
        Interceptor.HttpInterceptor.InterceptorData data =
                new Interceptor.HttpInterceptor.InterceptorData(url, method, protocol, params);
        Map<String, String> headers = new HashMap<>();
        if (protocol != null) {
            Map<String, String> generated = protocol.generate();
            if (generated != null) {
                headers.putAll(generated);
            }
        }
        data.headers = headers;
        List<Interceptor.HttpInterceptor> interceptors = getInterceptors();
        for (Interceptor.HttpInterceptor interceptor : interceptors) {
            try {
                Interceptor.HttpInterceptor.InterceptorData changed = interceptor.beforeExecute(data);
                if (changed != null) {
                    data = changed;
                }
            } catch (Exception e) {
                Log.w(TAG, "interceptor " + interceptor.getUniqueName() + " failed", e);
            }
        }
        HttpResult result = call(data);
        for (Interceptor.HttpInterceptor interceptor : interceptors) {
            try {
                HttpResult changed = interceptor.afterExecute(data, result);
                if (changed != null) {
                    result = changed;
                }
            } catch (Exception e) {
                Log.w(TAG, "interceptor " + interceptor.getUniqueName() + " failed", e);
            }
        }
        return result;
    }

    private static HttpResult call(Interceptor.HttpInterceptor.RequestInfo data) throws HttpException, IOException {
        RequestParams params = data.body != null ? data.body : data.params;
        HttpUrl httpUrl = HttpUrl.parse(data.url);
        if (httpUrl == null) {
            throw new HttpException("bad url: " + data.url);
        }
        HttpUrl.Builder urlBuilder = httpUrl.newBuilder();
        boolean hasBody = data.method != GET && data.method != HEAD && data.method != OPTIONS && data.method != TRACE;
        boolean paramsInUrl = params != null && (!hasBody || params.isAppendToUrl() || params.hasJsonBody());
        if (paramsInUrl) {
            for (Map.Entry<String, String> entry : params.getParamMap().entrySet()) {
                urlBuilder.addQueryParameter(entry.getKey(), entry.getValue());
            }
        }
        Request.Builder builder = new Request.Builder().url(urlBuilder.build());
        if (data.headers != null) {
            for (Map.Entry<String, String> entry : data.headers.entrySet()) {
                if (entry.getKey() != null && entry.getValue() != null) {
                    builder.header(entry.getKey(), entry.getValue());
                }
            }
        }
        RequestBody body = null;
        if (hasBody) {
            String text;
            String contentType;
            if (params == null) {
                text = "";
                contentType = RequestParams.FORM_CONTENT_TYPE;
            } else if (params.hasJsonBody() || params instanceof JsonRequestBody) {
                text = params.getBodyString();
                contentType = params.getContentType();
            } else if (paramsInUrl) {
                text = "";
                contentType = params.getContentType();
            } else {
                text = params.getBodyString();
                contentType = params.getContentType();
            }
            body = RequestBody.create(MediaType.parse(contentType), text == null ? "" : text);
        }
        builder.method(methodName(data.method), body);
        Response response = getClient().newCall(builder.build()).execute();
        try {
            HttpResult result = new HttpResult();
            result.setStatusCode(response.code());
            result.setSuccess(response.isSuccessful());
            ResponseBody responseBody = response.body();
            String text = responseBody == null ? null : responseBody.string();
            result.setResult(text);
            Cache.Entry entry = new Cache.Entry();
            entry.responseHeaders = new HashMap<>();
            for (String name : response.headers().names()) {
                entry.responseHeaders.put(name, response.header(name));
            }
            entry.etag = response.header("ETag");
            entry.serverDate = System.currentTimeMillis();
            entry.data = text == null ? null : text.getBytes(sEncoding);
            result.setEntry(entry);
            if (!response.isSuccessful()) {
                result.setErrorMessage(text != null && text.length() > 0 ? text : response.message());
            }
            return result;
        } finally {
            response.close();
        }
    }

    public static String methodName(int method) {
        switch (method) {
            case POST:
                return "POST";
            case PUT:
                return "PUT";
            case DELETE:
                return "DELETE";
            case HEAD:
                return "HEAD";
            case OPTIONS:
                return "OPTIONS";
            case TRACE:
                return "TRACE";
            case PATCH:
                return "PATCH";
            default:
                return "GET";
        }
    }
}
