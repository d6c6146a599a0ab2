/*
 * Bridges the share SDK's auth callbacks to an AuthListener. It converts the SDK's string map into
 * a Bundle and reports the ShareType given at construction instead of the SDK's platform value. A
 * null listener turns every callback into a no-op.
 */
package com.oblatia.framework.share;

import android.os.Bundle;

import com.oblatia.framework.share.sdk.QuavolixAuthListener;
import com.oblatia.framework.share.sdk.SHARE_MEDIA;

import java.util.Map;

class ShareAuthCallback implements QuavolixAuthListener {

    final ShareManager owner;
    final AuthListener listener;
    final ShareType shareType;

    ShareAuthCallback(ShareManager owner, AuthListener listener, ShareType shareType) {
        this.owner = owner;
        this.listener = listener;
        this.shareType = shareType;
    }

    @Override
    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        // A null data map still yields an empty Bundle, so onSuccess always receives a non-null
        // Bundle. Each value is stored as a CharSequence under its own key.
        Bundle bundle = new Bundle();
        if (data != null) {
            for (Map.Entry<String, String> stringStringEntry : data.entrySet()) {
                bundle.putCharSequence(stringStringEntry.getKey(), stringStringEntry.getValue());
            }
        }

        if (listener != null) {
            listener.onSuccess(bundle, shareType);
        }
    }

    @Override
    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
        if (listener != null) {
            // The SDK action code and the throwable's message are wrapped in an AuthException, and
            // the throwable itself is not passed on.
            listener.onError(new AuthException(action, t.getMessage()), shareType);
        }
    }

    @Override
    public void onCancel(SHARE_MEDIA platform, int action) {
        if (listener != null) {
            listener.onCancel(shareType);
        }
    }
}
