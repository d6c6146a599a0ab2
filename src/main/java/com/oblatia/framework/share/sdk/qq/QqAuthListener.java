/*
 * Turns the QQ SDK's login callbacks into QuavolixAuthListener calls, always with SHARE_MEDIA.QQ
 * and action 0. On success it stores the returned token data in two places before the caller is
 * told: the handler's QqAuthPreferences, created on demand, and the handler's Tencent instance,
 * through saveOauthData. With a null listener the data is still stored and only the callback is
 * skipped.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;

import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.share.R;
import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.oblatia.framework.share.sdk.log.ShareLog;
import com.oblatia.framework.share.sdk.utils.ShareUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

class QqAuthListener implements IUiListener {
    final QuavolixAuthListener listener;
    final QqSsoHandler handler;

    QqAuthListener(QqSsoHandler handler, QuavolixAuthListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    public void onComplete(Object response) {
        ShareUtils.closeDialog(this.handler.dialog);
        Bundle values = this.handler.parseOauthData(response);
        // Preferences are created here when the handler has none yet, so a login that finishes
        // first still persists its token.
        if (this.handler.authPreferences == null && this.handler.getContext() != null) {
            this.handler.authPreferences = new QqAuthPreferences(this.handler.getContext(), SHARE_MEDIA.QQ.toString());
        }
        if (this.handler.authPreferences != null) {
            this.handler.authPreferences.updateFromBundle(values).persist();
        }
        // The response is cast to JSONObject, so the SDK must deliver one here; missing keys are
        // handled inside saveOauthData.
        this.handler.saveOauthData((JSONObject) response);
        if (this.listener != null) {
            this.listener.onAuthComplete(SHARE_MEDIA.QQ, 0, ShareUtils.bundleToMap(values));
        }
    }

    public void onError(UiError e) {
        if (e != null) {
            ShareLog.debug("QuavolixQQSsoHandler", "授权失败! ==> errorCode = " + e.errorCode + ", errorMsg = " + e.errorMessage + ", detail = " + e.errorDetail);
        }
        if (this.listener != null) {
            // Example: errorCode -1, errorMessage "m", errorDetail "d" gives the string resource
            // followed by "-1, errorMsg = m, detail = d". A null error appends "null".
            this.listener.onAuthError(SHARE_MEDIA.QQ, 0, new Throwable(FrameworkApplication.getApplication().getString(R.string.share_QuavolixQQSsoHandler_string_2) + (e == null ? "null" : e.errorCode + ", errorMsg = " + e.errorMessage + ", detail = " + e.errorDetail)));
        }
    }

    public void onCancel() {
        if (this.listener != null) {
            this.listener.onAuthCancel(SHARE_MEDIA.QQ, 0);
        }
    }

    public void onWarning(int code) {
    }

}
