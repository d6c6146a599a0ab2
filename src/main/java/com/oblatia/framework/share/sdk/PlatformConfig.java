package com.oblatia.framework.share.sdk;

import java.util.HashMap;
import java.util.Map;

/**
 * The app id and secret of each share platform, set by ShareManager.configureAll from the share
 * registry and handed to the platform's handler when ShareSdk creates it.
 */
public class PlatformConfig {

    private static final Map<SHARE_MEDIA, Platform> CONFIGS = new HashMap<>();

    public static class Platform {
        public SHARE_MEDIA media;
        public String appId;
        public String appkey;

        public Platform(SHARE_MEDIA media, String appId, String appkey) {
            this.media = media;
            this.appId = appId;
            this.appkey = appkey;
        }

        public SHARE_MEDIA getName() {
            return media;
        }

        public boolean isConfigured() {
            return appId != null && appId.length() > 0;
        }
    }

    public static class DingTalkPlatform extends Platform {
        public DingTalkPlatform(String appId, String appkey) {
            super(SHARE_MEDIA.DINGTALK, appId, appkey);
        }
    }

    public static synchronized void setWeixin(String appId, String appSecret) {
        CONFIGS.put(SHARE_MEDIA.WEIXIN, new Platform(SHARE_MEDIA.WEIXIN, appId, appSecret));
        CONFIGS.put(SHARE_MEDIA.WEIXIN_CIRCLE, new Platform(SHARE_MEDIA.WEIXIN_CIRCLE, appId, appSecret));
    }

    public static synchronized void setQQZone(String appId, String appKey) {
        CONFIGS.put(SHARE_MEDIA.QQ, new Platform(SHARE_MEDIA.QQ, appId, appKey));
        CONFIGS.put(SHARE_MEDIA.QZONE, new Platform(SHARE_MEDIA.QZONE, appId, appKey));
    }

    public static synchronized void setSinaWeibo(String appKey, String appSecret) {
        CONFIGS.put(SHARE_MEDIA.SINA, new Platform(SHARE_MEDIA.SINA, appKey, appSecret));
    }

    public static synchronized void setDingTalk(String appId, String appSecret) {
        CONFIGS.put(SHARE_MEDIA.DINGTALK, new DingTalkPlatform(appId, appSecret));
    }

    /**
     * The platform's config, or null when none was set.
     */
    public static synchronized Platform getPlatform(SHARE_MEDIA media) {
        return CONFIGS.get(media);
    }
}
