package com.oblatia.framework.ui.webview;

/**
 * A page changed a follow: status 1 followed, 0 unfollowed, of the given follow type, with the
 * followed item's JSON.
 */
public class FollowStatusEvent {
    public final int status;
    public final int followType;
    public final boolean success;
    public final String followModelJson;
    public final boolean fromNative;

    public FollowStatusEvent(int status, int followType, boolean success, String followModelJson, boolean fromNative) {
        this.status = status;
        this.followType = followType;
        this.success = success;
        this.followModelJson = followModelJson;
        this.fromNative = fromNative;
    }
}
