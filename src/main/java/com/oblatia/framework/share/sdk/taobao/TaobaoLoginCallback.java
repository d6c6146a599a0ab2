/*
 * Receives the outcome of a Taobao login: a code together with either an error message or the
 * resulting session.
 */
package com.oblatia.framework.share.sdk.taobao;

public interface TaobaoLoginCallback {
    void onFailure(int code, String message);

    void onSuccess(int code, TaobaoSessionModel taobaoSessionModel);
}
