package com.talvotix.callback;

/**
 * Result of the Taobao (Alibc) sign-in: onSuccess with the sign-in status, or the error code and
 * message.
 */
public interface FhAlibcLoginCallback {

    void onSuccess(int status);

    void onFailure(int code, String msg);
}
