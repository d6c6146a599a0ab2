/*
 * Holds two per-ShareType lookups. One maps a type to the controller class that
 * ShareControllerFactory instantiates by reflection. The other maps a type to the PlatformAuth
 * keys that ShareManager reads when configuring platforms. Controller classes are filled in by the
 * constructor, while auth configs start empty and must be added through putAuthConfig before
 * ShareManager.init.
 */
package com.oblatia.framework.share;

import com.oblatia.framework.share.controller.DingTalkController;
import com.oblatia.framework.share.controller.QqFriendsController;
import com.oblatia.framework.share.controller.QqZoneController;
import com.oblatia.framework.share.controller.SinaController;
import com.oblatia.framework.share.controller.SmsController;
import com.oblatia.framework.share.controller.WxCirclesController;
import com.oblatia.framework.share.controller.WxFriendsController;

import java.util.HashMap;
import java.util.Map;

public class ShareRegistry {

    /**
     * A type missing here makes getControllerClass return null.
     */
    private Map<ShareType, Class<?>> controllerClasses;

    /**
     * Stays empty until putAuthConfig is called. ShareManager skips any type with no entry, except
     * DingTalk, whose lookup failure is caught.
     */
    private Map<ShareType, PlatformAuth> authConfigs;

    public ShareRegistry() {
        controllerClasses = new HashMap<ShareType, Class<?>>();
        authConfigs = new HashMap<ShareType, PlatformAuth>();
        // Seven types are registered here. Any other ShareType has no controller class.
        controllerClasses.put(ShareType.QQ_FRIENDS, QqFriendsController.class);
        controllerClasses.put(ShareType.QQ_ZONE, QqZoneController.class);
        controllerClasses.put(ShareType.SINA, SinaController.class);
        controllerClasses.put(ShareType.WX_CIRCLES, WxCirclesController.class);
        controllerClasses.put(ShareType.WX_FRIENDS, WxFriendsController.class);
        controllerClasses.put(ShareType.SMS, SmsController.class);
        controllerClasses.put(ShareType.DING_TALK, DingTalkController.class);
    }

    public Class<?> getControllerClass(ShareType type) {
        return controllerClasses.get(type);
    }

    /**
     * Returns the live map, so changes made through it alter what the factory instantiates.
     */
    public Map<ShareType, Class<?>> getControllerClasses() {
        return controllerClasses;
    }

    /**
     * Defaults the redirect URL to null and SSO to false through the overloads below.
     */
    public void putAuthConfig(ShareType type, String appId, String appSecret) {
        putAuthConfig(type, appId, appSecret, null);
    }

    public void putAuthConfig(ShareType type, String appId, String appSecret, String redirectUrl) {
        putAuthConfig(type, appId, appSecret, redirectUrl, false);
    }

    /**
     * A second call for the same type replaces the earlier config.
     */
    public void putAuthConfig(ShareType type, String appId, String appSecret, String redirectUrl, boolean useSso) {
        authConfigs.put(type, new PlatformAuth(appId, appSecret, redirectUrl, useSso));
    }

    public Map<ShareType, PlatformAuth> getAuthConfigs() {
        return authConfigs;
    }

    /**
     * Plain holder of one platform's keys. The shorter constructors default redirectUrl to null
     * and useSso to false.
     */
    public static class PlatformAuth {
        public String appId;
        public String appSecret;
        public String redirectUrl;
        public boolean useSso;

        public PlatformAuth(String appId, String appSecret) {
            this(appId, appSecret, null);
        }

        public PlatformAuth(String appId, String appSecret, String redirectUrl) {
            this(appId, appSecret, redirectUrl, false);
        }

        public PlatformAuth(String appId, String appSecret, String redirectUrl, boolean useSso) {
            this.appId = appId;
            this.appSecret = appSecret;
            this.redirectUrl = redirectUrl;
            this.useSso = useSso;
        }
    }
}
