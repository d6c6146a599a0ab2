package com.oblatia.framework.share;

import com.oblatia.framework.share.sdk.SHARE_MEDIA;

/**
 * The targets of the share dialog: each with its icon, its title, the number reported to the
 * page that asked for the share, and the SDK platform (null for the targets the app handles
 * itself).
 */
public enum ShareType {
    WX_CIRCLES(1, R.drawable.share_icon_wx_circles, R.string.share_type_wx_circles, SHARE_MEDIA.WEIXIN_CIRCLE),
    WX_FRIENDS(2, R.drawable.share_icon_wx_friends, R.string.share_type_wx_friends, SHARE_MEDIA.WEIXIN),
    QQ_FRIENDS(3, R.drawable.share_icon_qq_friends, R.string.share_type_qq_friends, SHARE_MEDIA.QQ),
    QQ_ZONE(4, R.drawable.share_icon_qq_zone, R.string.share_type_qq_zone, SHARE_MEDIA.QZONE),
    SINA(5, R.drawable.share_icon_sina, R.string.share_type_sina, SHARE_MEDIA.SINA),
    SMS(6, R.drawable.share_icon_sms, R.string.share_type_sms, SHARE_MEDIA.SMS),
    SHARE_TALK(7, R.drawable.share_icon_share_talk, R.string.share_type_share_talk, null),
    DING_TALK(8, R.drawable.share_icon_ding_talk, R.string.share_type_ding_talk, SHARE_MEDIA.DINGTALK),
    SAVE_IMAGE(9, R.drawable.share_icon_save_image, R.string.share_type_save_image, null),
    COPY_URL(10, R.drawable.share_icon_copy_url, R.string.share_type_copy_url, null),
    REFRESH_URL(11, R.drawable.share_icon_refresh_url, R.string.share_type_refresh_url, null),
    REPORT_URL(12, R.drawable.share_icon_report_url, R.string.share_type_report_url, null),
    REPORT_ERROR(13, R.drawable.share_icon_report_error, R.string.share_type_report_error, null),
    FEED_BACK(14, R.drawable.share_icon_feed_back, R.string.share_type_feed_back, null),
    FAVORITE_TIP(15, R.drawable.share_icon_favorite_tip, R.string.share_type_favorite_tip, null),
    FAVORITED_TIP(16, R.drawable.share_icon_favorited_tip, R.string.share_type_favorited_tip, null);

    private final int shareType;
    private final int iconId;
    private final int titleId;
    private final SHARE_MEDIA shareMedia;

    ShareType(int shareType, int iconId, int titleId, SHARE_MEDIA shareMedia) {
        this.shareType = shareType;
        this.iconId = iconId;
        this.titleId = titleId;
        this.shareMedia = shareMedia;
    }

    public int getShareType() {
        return shareType;
    }

    public int getIconId() {
        return iconId;
    }

    public int getTitleId() {
        return titleId;
    }

    public SHARE_MEDIA getShareMedia() {
        return shareMedia;
    }

    /**
     * The targets the share dialog offers by default.
     */
    public static ShareType[] getDefaultShareTypeValues() {
        return new ShareType[]{WX_CIRCLES, WX_FRIENDS, QQ_FRIENDS, QQ_ZONE, SINA};
    }
}
