package com.oblatia.sdk.common.http;

import java.util.HashMap;
import java.util.Map;

/**
 * Hooks of the HTTP stack ({@link HttpHelper}): each {@link HttpInterceptor} may change a request
 * before it is sent and the result after it came back.
 */
public class Interceptor {

    public abstract static class HttpInterceptor {

        /** What a request is made of; interceptors may change any field. */
        public static class RequestInfo {
            public String url;
            public int method;
            public HttpBizProtocol protocol;
            public RequestParams params;
            public RequestParams body;
            public Map<String, String> headers;
            public Map<String, Object> extras = new HashMap<>();

            public RequestInfo(String url, int method, HttpBizProtocol protocol, RequestParams params) {
                this.url = url;
                this.method = method;
                this.protocol = protocol;
                this.params = params;
                this.body = params;
            }

            void copyTo(RequestInfo to) {
                to.url = url;
                to.method = method;
                to.protocol = protocol;
                to.params = params;
                to.body = body;
                to.headers = headers;
                to.extras = extras;
            }
        }

        public static class RequestData extends RequestInfo {
            public RequestData(String url, int method, HttpBizProtocol protocol, RequestParams params) {
                super(url, method, protocol, params);
            }
        }

        /** The form the stack hands to {@link #beforeExecute(InterceptorData)}. */
        public static class InterceptorData extends RequestData {
            public InterceptorData(String url, int method, HttpBizProtocol protocol, RequestParams params) {
                super(url, method, protocol, params);
            }
        }

        public RequestInfo beforeExecute(RequestInfo info) {
            return info;
        }

        public RequestData beforeExecute(RequestData data) {
            RequestInfo info = beforeExecute((RequestInfo) data);
            if (info == null || info instanceof RequestData) {
                return (RequestData) info;
            }
            RequestData copy = new RequestData(info.url, info.method, info.protocol, info.params);
            info.copyTo(copy);
            return copy;
        }

        public InterceptorData beforeExecute(InterceptorData data) {
            RequestData result = beforeExecute((RequestData) data);
            if (result == null || result instanceof InterceptorData) {
                return (InterceptorData) result;
            }
            InterceptorData copy = new InterceptorData(result.url, result.method, result.protocol, result.params);
            result.copyTo(copy);
            return copy;
        }

        public HttpResult afterExecute(RequestInfo info, HttpResult result) {
            return result;
        }

        public String getUniqueName() {
            return getClass().getName();
        }

        /** Interceptors run in ascending level. */
        public int level() {
            return 0;
        }
    }
}
