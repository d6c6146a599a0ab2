package com.oblatia.framework.share.sdk;

import java.util.Map;

/**
 * Result of an authorisation (or user-data) request to a platform. action: 0 authorise,
 * 1 delete the authorisation, 2 fetch the user data. The onAuth* names reach the on* callbacks.
 */
public interface QuavolixAuthListener {

    default void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
    }

    default void onError(SHARE_MEDIA platform, int action, Throwable t) {
    }

    default void onCancel(SHARE_MEDIA platform, int action) {
    }

    default void onAuthComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
        onComplete(platform, action, data);
    }

    default void onAuthError(SHARE_MEDIA platform, int action, Throwable t) {
        onError(platform, action, t);
    }

    default void onAuthCancel(SHARE_MEDIA platform, int action) {
        onCancel(platform, action);
    }
}
