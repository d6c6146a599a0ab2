/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.ali.auth.third.core;

import com.ali.auth.third.core.model.Session;
import com.ali.auth.third.login.LoginService;

public class MemberSDK {

    private static final LoginService LOGIN_SERVICE = new LoginService() {
        @Override
        public Session getSession() {
            return null;
        }
    };

    /**
     * The login service (which has no session, nobody being signed in); null for other services.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> serviceClass) {
        if (serviceClass == LoginService.class) {
            return (T) LOGIN_SERVICE;
        }
        return null;
    }
}
