package com.velnenex.period.base.event;

/**
 * Posted when the signed-in user changed (signed in, out or switched).
 */
public class UserChangedEvent {

    public final boolean isLogin;

    public UserChangedEvent(boolean isLogin) {
        this.isLogin = isLogin;
    }
}
