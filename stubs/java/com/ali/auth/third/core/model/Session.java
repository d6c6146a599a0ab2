/*
 * Stand-in for the Alibaba Baichuan trade / login SDK, which no registry serves. Sign-in and
 * authorization are not available here (they report failure); trade pages open as plain web
 * links (the SDK's H5 degrade).
 */
package com.ali.auth.third.core.model;

public class Session {
    public String nick;
    public String userid;
    public String avatarUrl;
}
