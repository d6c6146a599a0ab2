/*
 * Sits between authorize and getPlatformInfo. Once login completes, it asks the handler for user
 * info again with the original listener. Error and cancel are forwarded with action 2, whatever
 * platform and action arrive.
 */
package com.oblatia.framework.share.sdk.qq;

import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;

import java.util.Map;

class QqAuthRelayListener implements QuavolixAuthListener {
    final QuavolixAuthListener listener;
    final QqSsoHandler handler;

    QqAuthRelayListener(QqSsoHandler handler, QuavolixAuthListener listener) {
        this.handler = handler;
        this.listener = listener;
    }

    @Override
    public void onAuthError(SHARE_MEDIA platform, int action, Throwable t) {
        this.listener.onAuthError(SHARE_MEDIA.QQ, 2, t);
    }

    @Override
    public void onAuthCancel(SHARE_MEDIA platform, int action) {
        this.listener.onAuthCancel(SHARE_MEDIA.QQ, 2);
    }

    @Override
    public void onAuthComplete(SHARE_MEDIA platform, int action, Map<String, String> value) {
        // The login map is dropped; the caller's result comes later from QqUserInfoListener.
        this.handler.getPlatformInfo(this.listener);
    }

}
