package com.oblatia.sdk.common.http.mountain;

/**
 * A call of a service interface made by {@link HttpClient#createService(Class)}; its answer body
 * is read as T.
 */
public interface Call<T> {
    /** Sends the call in the background; the callback is told on the main thread. */
    void enqueue(Callback<T> callback);
}
