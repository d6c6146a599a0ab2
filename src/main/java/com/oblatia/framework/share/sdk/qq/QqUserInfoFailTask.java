package com.oblatia.framework.share.sdk.qq;

import com.oblatia.framework.share.sdk.SHARE_MEDIA;

import java.util.Map;

/**
 * Posted when user-info parsing fails. It reports completion with action 2 and a null map, not an
 * error, so the null map is the only sign of failure.
 */
class QqUserInfoFailTask implements Runnable {
    final QqUserInfoListener parent;

    QqUserInfoFailTask(QqUserInfoListener parent) {
        this.parent = parent;
    }

    public void run() {
        this.parent.listener.onAuthComplete(SHARE_MEDIA.QQ, 2, (Map) null);
    }
}
