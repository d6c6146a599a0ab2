/*
 * Runnable posted through QueuedWork that hands the handler's share bundle and listener to the QQ
 * SDK. It reads both when it runs and does nothing if the activity is gone or finishing.
 */
package com.oblatia.framework.share.sdk.qq;

class QqShareTask implements Runnable {
    final QqSsoHandler handler;

    QqShareTask(QqSsoHandler handler) {
        this.handler = handler;
    }

    public void run() {
        if (this.handler.activityRef.get() != null && !this.handler.activityRef.get().isFinishing()) {
            this.handler.tencent.shareToQQ(this.handler.activityRef.get(), this.handler.shareBundle, this.handler.shareListener);
        }
    }
}
