package com.velnenex.period.base.callback;

/**
 * Callback with one string (e.g. the push client id).
 */
public interface StringCallback {
    void onString(String value);
}
