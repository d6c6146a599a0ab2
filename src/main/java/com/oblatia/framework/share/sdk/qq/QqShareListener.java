package com.oblatia.framework.share.sdk.qq;

import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

/**
 * Adapts QQ SDK share callbacks to QuavolixShareListener and always reports SHARE_MEDIA.QQ. A null
 * listener drops every result.
 */
class QqShareListener implements IUiListener {
    final QuavolixShareListener listener;
    final QqSsoHandler handler;

    QqShareListener(QqSsoHandler handler, QuavolixShareListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void onComplete(Object response) {
        if (this.listener != null) {
            this.listener.onShareResult(SHARE_MEDIA.QQ);
        }
    }

    public void onError(UiError e) {
        if (this.listener != null) {
            // The UiError details are forwarded to the listener as the cause.
            this.listener.onShareError(SHARE_MEDIA.QQ, new Throwable("QQ share error " + (e == null ? "null" : e.errorCode + ": " + e.errorMessage + " (" + e.errorDetail + ")")));
        }
    }

    public void onCancel() {
        if (this.listener != null) {
            this.listener.onShareCancel(SHARE_MEDIA.QQ);
        }
    }

    public void onWarning(int code) {
    }

}
