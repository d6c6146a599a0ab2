/*
 * Holds the top bar's styling: whether it is on, which tabs show it, and its colours, icon URLs
 * and background image. getInstance picks one source. When the debug key hqpp_top_fill_debug is
 * true, values come from DebugConfig; otherwise they come from the style_template entry of the
 * quavolix_app_setting group in the config center. Both paths turn 1-based tab numbers into
 * 0-based indexes in topPages, and isTabEnabled checks that set together with the enabled flag.
 */
package com.oblatia.common

import com.oblatia.common.log.HqppLogger
import com.oblatia.common.tasks.DebugConfig
import com.velnenex.framework.base.FrameworkApplication
import com.oblatia.framework.ui.configcenter.ConfigCenterSDK
import org.json.JSONObject

class HqppTopConfig : JsonConfigHolder() {

    /**
     * The debug key enable_hqpp_top switches the bar on, and enable_hqpp_tabs lists tabs such as
     * "1,3". cameraIconUrl, orderIconUrl, goBackIconUrl and textNotHighlightColor are not set on
     * this path and keep their current values.
     */
    private fun applyDebugConfig() {
        setEnabled(DebugConfig.instance.getBool("enable_hqpp_top", false))
        parseTabs(DebugConfig.instance.getString("enable_hqpp_tabs"))
        backgroundUrl = DebugConfig.instance.getString("hqpp_backgroundUrl")
        statusTextWhite = resolve("hqpp_statusTextColorWhite") { getBool(it, true) }
        navTextColor = getColorValue("hqpp_navTextColor")
        msgUnreadBgColor = getColorValue("hqpp_msgUnreadBgColor")
        msgUnreadTextColor = getColorValue("hqpp_msgUnreadTextColor")
        msgIconUrl = DebugConfig.instance.getString("hqpp_msgIconUrl")
        signedIconUrl = DebugConfig.instance.getString("hqpp_signedIconUrl")
        unsignedIconUrl = DebugConfig.instance.getString("hqpp_unsignedIconUrl")
        searchIconUrl = DebugConfig.instance.getString("hqpp_searchIconUrl")
        searchBgColor = getColorValue("hqpp_searchBgColor")
        searchTextColor = getColorValue("hqpp_searchTextColor")
    }

    /**
     * Splits on commas and stores each trimmed number minus one, so "1, 3" adds 0 and 2. A null
     * string adds nothing, and an entry that is not an integer stops the loop but keeps the
     * entries added before it.
     */
    private fun parseTabs(tabsStr: String?) {
        tabsStr?.let {
            try {
                val tabs = it.split(",")
                for (tab in tabs) {
                    topPages.add(tab.trim().toInt() - 1)
                }
            } catch (e: Exception) {
                HqppLogger.debug("HqppController", "parseTab", e)
            }
        }
    }


    /**
     * 设置哪些页面启用顶部
     */
    private fun parseTopPages(json: JSONObject) {
        // Uses the same 1-based to 0-based shift as parseTabs, so [2, 4] adds 1 and 3. A missing
        // array adds nothing, and an element getInt cannot read ends the loop with earlier entries
        // kept.
        try {
            val array = json.optJSONArray("top_page_switch")
            if (array != null) {
                for (i in 0..<array.length()) {
                    topPages.add(array.getInt(i) - 1)
                }
            }
        } catch (e: Exception) {
            HqppLogger.debug("HqppController", "parseTab", e)
        }
    }

    /**
     * Expects the 0-based index stored by the parsers, so with topPages {0, 2}, tab 2 gives true
     * and tab 1 gives false.
     */
    fun isTabEnabled(tab: Int): Boolean {
        if (!isEnabled()) return false
        if (tab == -1) {     // 非tab页面：有任一tab启用顶部时显示
            return topPages.isNotEmpty()
        }
        return topPages.contains(tab)
    }

    // 状态栏文字颜色，true为白色，false为黑色
    var statusTextWhite: Boolean? = null

    // 导航栏文字颜色
    var navTextColor: Int? = null

    // 背景图URL
    var backgroundUrl: String? = null

    // 未读提醒背景色
    var msgUnreadBgColor: Int? = null

    // 未读提醒数字颜色
    var msgUnreadTextColor: Int? = null

    // 消息图标URL
    var msgIconUrl: String? = null

    // 已签到图片URL
    var signedIconUrl: String? = null

    // 未签到图片URL
    var unsignedIconUrl: String? = null

    // 相机图标Url
    var cameraIconUrl: String? = null

    // 订单图标Url
    var orderIconUrl: String? = null

    // 导航返回图标
    var goBackIconUrl: String? = null

    // 搜索框图标Url
    var searchIconUrl: String? = null

    // 搜索框背景
    var searchBgColor: Int? = null

    // 搜索框文字颜色
    var searchTextColor: Int? = null

    // 顶部未选中文字颜色
    var textNotHighlightColor: Int? = null

    // 哪些tab启用顶部
    private val topPages = mutableSetOf<Int>()

    /**
     * The base getInstance runs before any field is filled. DebugConfig returns the default false
     * when it is disabled, so in that case this always takes the readTopConfig path.
     */
    override fun getInstance() {
        super.getInstance()
        val debugConfig = DebugConfig.instance
        if (debugConfig.getBool("hqpp_top_fill_debug", false)) {
            applyDebugConfig()
        } else {
            readTopConfig()
        }
    }

    private fun readTopConfig() {
        try {
            val configCenterSDK = ConfigCenterSDK.instance
            var json: JSONObject? = null
            // ConfigCenterSDK.instance may be null. Then json stays null, setConfig still receives
            // null, and neither the enabled flag, the tabs nor any field changes.
            json = configCenterSDK?.getGroup(FrameworkApplication.getContext(), "quavolix_app_setting", "style_template")
            HqppLogger.info("HqppController", String.format("readTopConfig\n%s", json?.toString()))
            setConfig(json)
            if (null != json) {
                // A missing top_switch turns the bar off.
                setEnabled(json.getConfigBool("top_switch") ?: false)
                parseTopPages(json)

                // 背景图片URL
                backgroundUrl = json.getConfigString("top_bg_pic")
                // 状态栏文字颜色取top_navigation_bar_color的反值
                statusTextWhite = json.getConfigBool("top_navigation_bar_color")?.not()
                navTextColor = json.getColor("top_text_color")
                // 左上角返回按钮背景图片URL
                goBackIconUrl = json.getConfigString("top_goback_btn_pic")
                // 消息中心Icon
                msgIconUrl = json.getConfigString("top_msg_icon_pic")
                // 消息中心未读数字背景色
                msgUnreadBgColor = json.getColor("top_msg_bg_color")
                // 消息中心未读数字颜色
                msgUnreadTextColor = json.getColor("top_msg_text_color")
                // 签到状态未签到
                unsignedIconUrl = json.getConfigString("top_sign_pic")
                // 签到状态已签到
                signedIconUrl = json.getConfigString("top_sign_in_pic")
                // 相机入口图片URL
                cameraIconUrl = json.getConfigString("top_ttq_camera_pic")
                // 订单中心
                orderIconUrl = json.getConfigString("top_yzj_order_pic")
                // 首页顶部搜索框内的pic
                searchIconUrl = json.getConfigString("home_search_icon_pic")
                // 首页顶部搜索框背景色
                searchBgColor = json.getColor("home_search_bg_color")
                // 首页顶部搜索框文字颜色
                searchTextColor = json.getColor("home_search_text_color")
                // 未选中顶部文字颜色
                textNotHighlightColor = json.getColor("top_text_not_highlight_color")
            }
        } catch (e: Exception) {
            // Any exception ends parsing. Fields assigned before it keep their new values, and the
            // rest keep their old ones.
            HqppLogger.debug("HqppController", "readTopConfig", e)
        }
    }
}
