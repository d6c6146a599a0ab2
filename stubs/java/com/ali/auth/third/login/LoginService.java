/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.ali.auth.third.login;

import com.ali.auth.third.core.model.Session;

public interface LoginService {
    Session getSession();
}
