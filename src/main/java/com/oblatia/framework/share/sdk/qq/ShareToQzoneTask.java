/*
 * Runs the Tencent shareToQzone call with the handler's activity, the given Bundle and a listener
 * created from the handler's share listener, unless the activity is null or finishing.
 */
package com.oblatia.framework.share.sdk.qq;

import android.os.Bundle;

class ShareToQzoneTask implements Runnable {
    final QzoneShareHandler handler;
    final Bundle params;

    ShareToQzoneTask(QzoneShareHandler qzoneShareHandler, Bundle bundle) {
        this.handler = qzoneShareHandler;
        this.params = bundle;
    }

    @Override
    public void run() {
        // A null or finishing activity skips the share, so the share listener gets no callback at
        // all.
        if (this.handler.activityRef.get() != null && !this.handler.activityRef.get().isFinishing()) {
            this.handler.tencent.shareToQzone(this.handler.activityRef.get(), this.params, this.handler.createUiListener(this.handler.shareListener));
        }
    }
}
