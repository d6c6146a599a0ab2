package com.talvotix.callback;

/**
 * Result of the Taobao authorization: the access token and its expiry, or the error code and
 * message.
 */
public interface TbAuthCallBack {

    void onSuccess(String accessToken, String expireTime);

    void onError(String code, String message);
}
