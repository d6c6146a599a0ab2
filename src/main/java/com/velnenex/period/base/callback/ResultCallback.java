package com.velnenex.period.base.callback;

/**
 * Callback with a result: its id, status and message.
 */
public interface ResultCallback {
    void onResult(String id, int status, String message);
}
