package com.oblatia.sdk.common.http.mountain;

/**
 * Told, on the main thread, how a {@link Call} ended; the response's result is the body read as T.
 */
public interface Callback<T> {
    void onResponse(Call<T> call, HttpResponse<T> response);

    void onFailure(Call<T> call, Throwable t);
}
