/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.alibaba.alibcprotocol.route.proxy;

import com.alibaba.alibcprotocol.callback.AlibcLoginCallback;

public interface IAlibcLoginProxy {
    boolean isLogin();

    void showLogin(AlibcLoginCallback callback);

    void logout(AlibcLoginCallback callback);
}
