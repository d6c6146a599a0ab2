/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.alibaba.alibclogin;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;
import com.alibaba.alibcprotocol.route.proxy.IAlibcLoginProxy;

/**
 * Nobody is ever signed in to Taobao here: showLogin reports failure, logout succeeds.
 */
public class AlibcLogin implements IAlibcLoginProxy {

    public static final int ERROR_NOT_AVAILABLE = -1;

    private static final AlibcLogin INSTANCE = new AlibcLogin();

    public static AlibcLogin getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean isLogin() {
        return false;
    }

    @Override
    public void showLogin(AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onFailure(ERROR_NOT_AVAILABLE, "Taobao sign-in is not available");
        }
    }

    @Override
    public void logout(AlibcLoginCallback callback) {
        if (callback != null) {
            callback.onSuccess("", "");
        }
    }
}
