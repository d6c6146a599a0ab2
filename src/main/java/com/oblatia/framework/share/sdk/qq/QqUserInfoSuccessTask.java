/*
 * Runnable posted through QueuedWork that delivers the parsed user-info map to the listener as
 * onAuthComplete with action 2.
 */
package com.oblatia.framework.share.sdk.qq;

import com.oblatia.framework.share.sdk.SHARE_MEDIA;

import java.util.HashMap;

class QqUserInfoSuccessTask implements Runnable {
    final QqUserInfoListener parent;
    final HashMap map;

    QqUserInfoSuccessTask(QqUserInfoListener parent, HashMap map) {
        this.parent = parent;
        this.map = map;
    }

    public void run() {
        this.parent.listener.onAuthComplete(SHARE_MEDIA.QQ, 2, this.map);
    }
}
