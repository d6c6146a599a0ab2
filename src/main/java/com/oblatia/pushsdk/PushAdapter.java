package com.oblatia.pushsdk;

import com.oblatia.pushsdk.callback.PushSdkCallback;

/**
 * 一个推送渠道的适配器。各渠道只实现自己用到的方法，其余保持默认（不做事）。
 */
public interface PushAdapter {

    default void init() {
    }

    default void init(PushSdkCallback callback) {
    }

    default void login(long userId, boolean isPay) {
        addAlias(userId, isPay);
    }

    default void logout() {
    }

    default void addAlias(long uid, boolean test) {
    }

    default void bindUser(long userId, boolean bind) {
    }

    default void destroy() {
    }

    default int getChannel() {
        return getPushType();
    }

    default int getPushType() {
        return -1;
    }
}
