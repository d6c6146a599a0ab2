package com.talvotix.callback;

/**
 * Outcome of a plain request: the response text, or a failure without details.
 */
public interface RequestCallBack {

    void onSuccess(String response);

    void onFail();
}
