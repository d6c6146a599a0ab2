package com.oblatia.sdk.common.http.mountain;

/**
 * Told, on the main thread, how an enqueued request ended.
 */
public interface QuavolixCallback<T> {
    void onResponse(IQuavolixCall call, HttpResponse<T> response);

    void onFailure(IQuavolixCall call, Throwable t);
}
