package com.oblatia.framework.ui.configcenter

import android.content.Context
import org.json.JSONArray
import org.json.JSONObject

/**
 * 使用流程
 *
 * String proJectId
 * live.zlzb.room int
 * live.zlzb.room.optimizationEnable boolean
 * ConfigCenterSDK.getInt(context,proJectId, "live.zlzb.room", "optimizationEnable")
 */
interface IConfigCenter {

    /**
     * 同步接口，表示本地是否有project的配置，无网络操作
     */
    fun contains(context: Context?, project: String?): Boolean

    /**
     * 同步接口，表示当前节点下是否有group子树的配置
     */
    fun containsGroup(context: Context?, project: String?, group: String?): Boolean

    /**
     * 同步接口，表示group下是否有key对应的配置
     */
    fun containsKey(context: Context?, project: String?, group: String?, key: String?): Boolean

    /**
     * 异步接口，本地有group分组下的配置时直接返回，否则异步加载后返回
     */
    fun getGroupAsync(context: Context?, project: String?, group: String?, callback: OnConfigCenterCallback?)

    /**
     * 加载group分组下所有配置
     */
    fun prefetchGroup(context: Context?, project: String?, group: String?, callback: OnConfigCenterCallback?)

    /**
     * 同步接口，获取group下key对应的JSONObject值
     *
     * @return JSONObject
     */
    fun getJsonObject(context: Context?, project: String?, group: String?, key: String?): JSONObject?

    /**
     * 异步接口，本地有group下key对应的JSONObject值时直接返回，否则异步加载后返回
     */
    fun getJsonObjectAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?)

    /**
     * 异步接口
     * 同getJsonObjectAsync
     */
    fun getJsonArrayAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?)

    /**
     * 同步接口，获取group下key对应的JSONArray值
     */
    fun getJsonArray(context: Context?, project: String?, group: String?, key: String?): JSONArray?

    /**
     * 异步接口
     * 同getJsonObjectAsync
     */
    fun getDoubleAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?)

    /**
     * 同步接口，获取group下key对应的double值
     */
    fun getDouble(context: Context?, project: String?, group: String?, key: String?): Double

    /**
     * 异步接口
     * 同getJsonObjectAsync
     */
    fun getFloatAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?)

    /**
     * 同步接口，获取group下key对应的int值
     *
     * @return 默认值为0
     */
    fun getInt(context: Context?, project: String?, group: String?, key: String?): Int

    /**
     * 同步接口，获取group下key对应的float值
     *
     * @return 默认值为0
     */
    fun getFloat(context: Context?, project: String?, group: String?, key: String?): Float

    /**
     * 异步接口
     * 同getJsonObjectAsync
     */
    fun getStringAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?)

    /**
     * 同步接口，获取group下key对应的String值
     *
     * @return 默认值为空
     */
    fun getString(context: Context?, project: String?, group: String?, key: String?): String?

    /**
     * 异步接口
     * 同getJsonObjectAsync
     */
    fun getIntAsync(context: Context?, project: String?, group: String?, key: String?, callback: OnConfigCenterCallback?)

    /**
     * 同步接口，获取group下key对应的boolean值
     *
     * @return 默认值为false
     */
    fun getBoolean(context: Context?, project: String?, group: String?, key: String?): Boolean
}
