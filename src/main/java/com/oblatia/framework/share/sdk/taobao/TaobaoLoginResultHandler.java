/*
 * Handles the login stub's result by forwarding failure or success to the handler's current
 * authListener as TAOBAO events with code 0. The error text is a string resource followed by the
 * code and the message.
 */
package com.oblatia.framework.share.sdk.taobao;

import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.sdk.core.LogUtils;

class TaobaoLoginResultHandler implements TaobaoLoginCallback {
    final TaobaoSSOHandler handler;

    TaobaoLoginResultHandler(TaobaoSSOHandler taobaoSSOHandler) {
        this.handler = taobaoSSOHandler;
    }

    @Override // com.oblatia.framework.share.sdk.taobao.TaobaoLoginCallback
    public void onFailure(int code, String message) {
        LogUtils.d("QuavolixTaobaoHandler", "onFailure code:" + code + ",error:" + message);
        // authListener is read when the callback arrives, so a login that finishes after
        // onActivityDestroy has cleared it reports nothing.
        if (this.handler.authListener != null) {
            // Example: code 10 with message "cancel" gives the resource text followed by
            // "10,msg:cancel".
            this.handler.authListener.onError(SHARE_MEDIA.TAOBAO, 0, new Throwable(FrameworkApplication.getApplication().getString(R.string.share_QuavolixTaobaoHandler_string_1) + code + ",msg:" + message));
        }
    }

    @Override // com.oblatia.framework.share.sdk.taobao.TaobaoLoginCallback
    public void onSuccess(int code, TaobaoSessionModel taobaoSessionModel) {
        // the session model carries tokens, so only the code is logged
        LogUtils.d("QuavolixTaobaoHandler", "onSuccess code:" + code);
        // The passed session model is not used; user info is read again from the current session
        // through getUserInfo.
        if (this.handler.authListener != null) {
            this.handler.authListener.onComplete(SHARE_MEDIA.TAOBAO, 0, this.handler.getUserInfo());
        }
    }
}
