package com.oblatia.framework.share.sdk;

/**
 * Result of a share to a platform. The onShare* names reach the plain callbacks.
 */
public interface QuavolixShareListener {

    default void onStart(SHARE_MEDIA platform) {
    }

    default void onResult(SHARE_MEDIA platform) {
    }

    default void onError(SHARE_MEDIA platform, Throwable t) {
    }

    default void onCancel(SHARE_MEDIA platform) {
    }

    default void onShareResult(SHARE_MEDIA platform) {
        onResult(platform);
    }

    default void onShareError(SHARE_MEDIA platform, Throwable t) {
        onError(platform, t);
    }

    default void onShareCancel(SHARE_MEDIA platform) {
        onCancel(platform);
    }
}
