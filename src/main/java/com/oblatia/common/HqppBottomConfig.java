/*
 * Holds the bottom bar's style: text and message colors as Integers, and background and per-tab
 * images (home, record, ttq, yzj, me, plus home ceiling and refresh) as Strings. getInstance fills
 * them from the style_template group of the quavolix_app_setting config center entry, whose shape
 * the comment below shows. It keeps the raw object through setConfig and takes the enabled flag
 * from bottom_switch. The setters overwrite single values afterwards, and each field stays null
 * until it is set one way or the other.
 */
package com.oblatia.common;

import com.oblatia.common.log.HqppLogger;
import com.oblatia.common.tasks.DebugConfig;
import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * hqpp底部栏配置
 * {
 * "bottom_switch": true,
 * "bottom_bg_color_pic":"",
 * "bottom_text_highlight_color": "#ff0000",
 * "bottom_text_color": "#000000",
 * "bottom_msg_bg_color": "#000000",
 * "bottom_msg_text_color": "#000000",
 * "bottom_home_highlight_icon_pic": "https://url.jpg",
 * "bottom_home_icon_pic": "https://url.jpg",
 * "bottom_home_ceiling_icon_pic": "https://url.jpg",
 * "bottom_home_ceiling_bg_pic": "https://url.jpg",
 * "bottom_home_refresh_icon_pic": "https://url.jpg",
 * "bottom_record_highlight_icon_pic": "https://url.jpg",
 * "bottom_record_icon_pic": "https://url.jpg",
 * "bottom_ttq_highlight_icon_pic": "https://url.jpg",
 * "bottom_ttq_icon_pic": "https://url.jpg",
 * "bottom_yzj_highlight_icon_pic": "https://url.jpg",
 * "bottom_yzj_icon_pic": "https://url.jpg",
 * "bottom_me_highlight_icon_pic": "https://url.jpg",
 * "bottom_me_icon_pic": "https://url.jpg"
 * }
 */
public final class HqppBottomConfig extends JsonConfigHolder {
    /**
     * Colors are Integers produced by HqppConfigKt.getColor from strings such as "#000000"; null
     * until getInstance reads the config, or when getColor gives null.
     */
    @Nullable
    private Integer textColor;
    /**
     * Image fields hold the config string as given, such as an image URL; this class neither
     * checks nor changes it.
     */
    @Nullable
    private String bgColorPic;
    @Nullable
    private Integer textHighlightColor;
    @Nullable
    private String homeHighlightIconPic;
    @Nullable
    private String recordIconPic;
    @Nullable
    private String recordHighlightIconPic;
    @Nullable
    private String homeIconPic;
    @Nullable
    private String homeCeilingIconPic;
    @Nullable
    private String homeCeilingBgPic;
    @Nullable
    private String homeRefreshIconPic;
    @Nullable
    private String ttqHighlightIconPic;
    @Nullable
    private String ttqIconPic;
    @Nullable
    private String yzjHighlightIconPic;
    @Nullable
    private String yzjIconPic;
    @Nullable
    private String meHighlightIconPic;
    @Nullable
    private String meIconPic;
    /**
     * The message colors come from their own keys, bottom_msg_bg_color and bottom_msg_text_color,
     * and are independent of the tab text colors.
     */
    @Nullable
    private Integer msgBgColor;
    @Nullable
    private Integer msgTextColor;

    public final void setBgColorPic(@Nullable String bgColorPic) {
        this.bgColorPic = bgColorPic;
    }

    public final void setMsgBgColor(@Nullable Integer msgBgColor) {
        this.msgBgColor = msgBgColor;
    }

    public final void setMsgTextColor(@Nullable Integer msgTextColor) {
        this.msgTextColor = msgTextColor;
    }

    @Nullable
    public final String getBgColorPic() {
        return this.bgColorPic;
    }


    @Nullable
    public final String getTtqHighlightIconPic() {
        return this.ttqHighlightIconPic;
    }

    public final void setTtqHighlightIconPic(@Nullable String ttqHighlightIconPic) {
        this.ttqHighlightIconPic = ttqHighlightIconPic;
    }

    public final void setTextColor(@Nullable Integer textColor) {
        this.textColor = textColor;
    }

    @Nullable
    public final String getTtqIconPic() {
        return this.ttqIconPic;
    }

    public final void setTtqIconPic(@Nullable String ttqIconPic) {
        this.ttqIconPic = ttqIconPic;
    }

    public final void setYzjHighlightIconPic(@Nullable String yzjHighlightIconPic) {
        this.yzjHighlightIconPic = yzjHighlightIconPic;
    }

    @Nullable
    public final String getYzjHighlightIconPic() {
        return this.yzjHighlightIconPic;
    }

    public final void setYzjIconPic(@Nullable String yzjIconPic) {
        this.yzjIconPic = yzjIconPic;
    }

    @Nullable
    public final String getYzjIconPic() {
        return this.yzjIconPic;
    }

    public final void setTextHighlightColor(@Nullable Integer textHighlight) {
        this.textHighlightColor = textHighlight;
    }

    @Nullable
    public final Integer getTextHighlightColor() {
        return this.textHighlightColor;
    }

    public final void setHomeCeilingBgPic(@Nullable String path) {
        this.homeCeilingBgPic = path;
    }


    public final void setHomeCeilingIconPic(@Nullable String path) {
        this.homeCeilingIconPic = path;
    }


    public final void setHomeHighlightIconPic(@Nullable String path) {
        this.homeHighlightIconPic = path;
    }


    public final void setHomeIconPic(@Nullable String path) {
        this.homeIconPic = path;
    }


    public final void setHomeRefreshIconPic(@Nullable String path) {
        this.homeRefreshIconPic = path;
    }


    public final void setMeHighlightIconPic(@Nullable String path) {
        this.meHighlightIconPic = path;
    }


    public final void setMeIconPic(@Nullable String path) {
        this.meIconPic = path;
    }


    @Nullable
    public final String getHomeCeilingBgPic() {
        return this.homeCeilingBgPic;
    }

    @Nullable
    public final String getHomeCeilingIconPic() {
        return this.homeCeilingIconPic;
    }

    @Nullable
    public final String getHomeHighlightIconPic() {
        return this.homeHighlightIconPic;
    }

    @Nullable
    public final String getHomeIconPic() {
        return this.homeIconPic;
    }

    @Nullable
    public final String getHomeRefreshIconPic() {
        return this.homeRefreshIconPic;
    }

    @Nullable
    public final String getMeHighlightIconPic() {
        return this.meHighlightIconPic;
    }

    @Nullable
    public final String getMeIconPic() {
        return this.meIconPic;
    }

    @Nullable
    public final Integer getMsgBgColor() {
        return this.msgBgColor;
    }

    @Nullable
    public final Integer getMsgTextColor() {
        return this.msgTextColor;
    }

    @Nullable
    public final Integer getTextColor() {
        return this.textColor;
    }

    @Nullable
    public final String getRecordHighlightIconPic() {
        return recordHighlightIconPic;
    }

    @Nullable
    public final String getRecordIconPic() {
        return recordIconPic;
    }

    public final void setRecordHighlightIconPic(@Nullable String recordHighlightIconPic) {
        this.recordHighlightIconPic = recordHighlightIconPic;
    }

    public final void setRecordIconPic(@Nullable String recordIconPic) {
        this.recordIconPic = recordIconPic;
    }

    /**
     * Reads the config once per call; nothing in this class re-reads it on its own, so callers
     * must call this again to pick up new values.
     */
    @Override
    public void getInstance() {
        super.getInstance();
        // With the debug flag hqpp_bottom_fill_debug on, the config center is never queried, and
        // reset changes nothing, so the stored JSON, the enabled flag and all fields keep their
        // earlier values.
        if (DebugConfig.Companion.getInstance().getBool("hqpp_bottom_fill_debug", false)) {
            reset();
            return;
        }
        // Exceptions from here on are logged rather than thrown. Fields assigned before a failure
        // keep their new values, and the later ones keep their old values.
        try {
            ConfigCenterSDK sdk = ConfigCenterSDK.Companion.getInstance();
            // When the SDK instance is null, config is null. Then only the stored JSON is cleared,
            // and the enabled flag and the fields stay as they were.
            JSONObject config = sdk != null ? sdk.getGroup(FrameworkApplication.getContext(), "quavolix_app_setting", "style_template") : null;
            // The whole JSON is logged on each read, or the text "null" when there is no config.
            HqppLogger.log("HqppController", "readBottomConfig\n" + (config != null ? config.toString() : null));
            // The raw object is stored even when it is null, so getFilePath always shows the
            // latest read, while the typed fields below change only for a non-null config.
            this.setConfig(config);
            if (config != null) {
                Boolean bottomSwitch = HqppConfigKt.getBoolean(config, "bottom_switch");
                // A null from getBoolean turns the bar off, so the bar is enabled only when
                // bottom_switch yields true.
                this.setEnabled(bottomSwitch != null ? bottomSwitch : false);
                // Each key is read on its own. When a helper yields null the field becomes null,
                // which overwrites an earlier value or a setter call.
                this.bgColorPic = HqppConfigKt.getString(config, "bottom_bg_color_pic");
                this.textHighlightColor = HqppConfigKt.getColor(config, "bottom_text_highlight_color");
                this.textColor = HqppConfigKt.getColor(config, "bottom_text_color");
                this.msgBgColor = HqppConfigKt.getColor(config, "bottom_msg_bg_color");
                this.msgTextColor = HqppConfigKt.getColor(config, "bottom_msg_text_color");
                // Home has three images beyond the normal and highlight icons: ceiling icon,
                // ceiling background and refresh icon.
                this.homeHighlightIconPic = HqppConfigKt.getString(config, "bottom_home_highlight_icon_pic");
                this.homeIconPic = HqppConfigKt.getString(config, "bottom_home_icon_pic");
                this.homeCeilingIconPic = HqppConfigKt.getString(config, "bottom_home_ceiling_icon_pic");
                this.homeCeilingBgPic = HqppConfigKt.getString(config, "bottom_home_ceiling_bg_pic");
                this.homeRefreshIconPic = HqppConfigKt.getString(config, "bottom_home_refresh_icon_pic");
                this.recordHighlightIconPic = HqppConfigKt.getString(config, "bottom_record_highlight_icon_pic");
                this.recordIconPic = HqppConfigKt.getString(config, "bottom_record_icon_pic");
                this.ttqHighlightIconPic = HqppConfigKt.getString(config, "bottom_ttq_highlight_icon_pic");
                this.ttqIconPic = HqppConfigKt.getString(config, "bottom_ttq_icon_pic");
                this.yzjHighlightIconPic = HqppConfigKt.getString(config, "bottom_yzj_highlight_icon_pic");
                this.yzjIconPic = HqppConfigKt.getString(config, "bottom_yzj_icon_pic");
                this.meHighlightIconPic = HqppConfigKt.getString(config, "bottom_me_highlight_icon_pic");
                this.meIconPic = HqppConfigKt.getString(config, "bottom_me_icon_pic");
            }
        } catch (Exception e) {
            HqppLogger.logError("HqppController", "readBottomConfig", e);
        }

    }

    private final void reset() {
    }
}
