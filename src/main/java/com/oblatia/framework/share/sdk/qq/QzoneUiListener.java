/*
 * Adapts Tencent's IUiListener callbacks to the framework's share listener and tags each result as
 * QZONE. A null listener turns every callback into a no-op, and warnings are dropped.
 */
package com.oblatia.framework.share.sdk.qq;

import com.oblatia.framework.share.sdk.QuavolixShareListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QzoneUiListener implements IUiListener {
    final QzoneShareHandler handler;
    final QuavolixShareListener listener;

    QzoneUiListener(QzoneShareHandler qzoneShareHandler, QuavolixShareListener quavolixShareListener) {
        this.handler = qzoneShareHandler;
        this.listener = quavolixShareListener;
    }

    @Override
    public void onCancel() {
        if (this.listener != null) {
            this.listener.onCancel(SHARE_MEDIA.QZONE);
        }
    }

    @Override
    public void onComplete(Object response) {
        if (this.listener != null) {
            this.listener.onResult(SHARE_MEDIA.QZONE);
        }
    }

    @Override
    public void onError(UiError uiError) {
        if (this.listener != null) {
            // Only the UiError's errorMessage is carried into the Throwable passed to the
            // listener.
            this.listener.onError(SHARE_MEDIA.QZONE, new Throwable(uiError.errorMessage));
        }
    }

    /**
     * Warning codes are not forwarded to the share listener.
     */
    @Override
    public void onWarning(int code) {
    }
}
