package com.oblatia.sdk.common.http.mountain;

/**
 * An interceptor of the mountain client: sees every request before it is sent and every
 * response after. Interceptors run in ascending level.
 */
public interface RequestBuilderExecutor {

    default int level() {
        return 0;
    }

    default RequestBuilder beforeExecute(RequestBuilder builder) {
        return builder;
    }

    /** What the client calls; by default it hands the request to beforeExecute(RequestBuilder). */
    default HttpRequest beforeExecute(HttpRequest request) {
        RequestBuilder changed = beforeExecute((RequestBuilder) request);
        return changed instanceof HttpRequest ? (HttpRequest) changed : request;
    }

    default Response afterExecute(Response response) {
        return response;
    }

    /** What the client calls; by default it hands the response to afterExecute(Response). */
    default HttpResponse afterExecute(HttpResponse response) {
        Response changed = afterExecute((Response) response);
        return changed instanceof HttpResponse ? (HttpResponse) changed : response;
    }
}
