package com.oblatia.sdk.common.http.mountain;

/**
 * A request that is being sent or was sent.
 */
public interface IQuavolixCall {
    HttpRequest request();

    void cancel();

    boolean isCanceled();
}
