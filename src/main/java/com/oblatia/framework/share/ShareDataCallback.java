/*
 * Forwards the share SDK's user-data callbacks to a GetDataListener and drops the platform
 * argument. A null listener makes every callback a no-op.
 */
package com.oblatia.framework.share;

import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;

import java.util.Map;

class ShareDataCallback implements QuavolixAuthListener {

    final ShareManager owner;
    final GetDataListener listener;

    ShareDataCallback(ShareManager owner, GetDataListener listener) {
        this.owner = owner;
        this.listener = listener;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        if (listener != null) {
            listener.onComplete(action, data);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        if (listener != null) {
            // Only the action code and the throwable's message reach the listener.
            listener.onError(action, t.getMessage());
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        if (listener != null) {
            // The cancel action code is not passed on.
            listener.onCancle();
        }
    }
}
