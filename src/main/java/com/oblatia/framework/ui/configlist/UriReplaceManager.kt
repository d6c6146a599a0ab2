/*
 * Keeps the router's path interceptors in step with the uri_replace config entry.
 * refreshInterceptors is the public entry point and calls the private reload. The reload first
 * removes and forgets every interceptor registered earlier, then builds one UriReplaceInterceptor
 * per rule in the entry's list and adds it to QuavolixDilutions. The interceptors map is the state
 * shared between reloads, and addPassConfigToUri supplies the marker that interceptors use to skip
 * URIs that were already rewritten.
 */
package com.oblatia.framework.ui.configlist

import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor
import com.oblatia.framework.context.AppContextProvider
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

/**
 * description 统一管理使用Configlist的form的Uri的交互类
 */
class UriReplaceManager {
    internal val TAG = "ConfigUriReplaceManager"
    /**
     * Query fragment appended to rewritten URIs; UriReplaceInterceptor ignores any URI containing
     * it.
     */
    internal val passConfigParam = "passconfig=1"

    /**
     * Maps each path to the interceptor registered with the router, kept so the next reload can
     * remove it.
     */
    private var interceptors: MutableMap<String, DilutionsPathInterceptor> = mutableMapOf()

    /**
     * 注册回调，在config更新回调中处理处理特定uri
     */
    fun registerConfigListener() {
        ConfigManagerHolder.addCallback(ConfigListCallback(this))
    }

    internal fun addPassConfigToUri(url: String?): String? {
        if (url == null) {
            return null
        }
        try {
            return if (url.contains("?")) {
                "$url&$passConfigParam"
            } else {
                "$url?$passConfigParam"
            }
        } catch (e: Exception) {
            e.printStackTrace()
            return url
        }
    }

    /**
     * 当config list更新之后，需要处理uri的重定向情况
     */
    private fun reloadUriReplaceRules() {
        try {
            if (interceptors.size > 0) {
                val entries: Set<Map.Entry<String, DilutionsPathInterceptor>> = interceptors.entries
                for (entry: Map.Entry<String, DilutionsPathInterceptor> in entries) {
                    LogUtils.logInfoFormatted(TAG, "移除旧的path${entry.key} 对应的拦截器")
                    // Old interceptors are removed from the router before the map is cleared, or
                    // they would stay active with no reference left to remove them.
                    QuavolixDilutions.getInstance().removePathInterceptor(entry.key, entry.value)
                }
            }
            LogUtils.logInfoFormatted(TAG, "清空拦截器缓存")
            interceptors.clear()

            val hasConfig: Boolean = ConfigHelper.hasConfig(AppContextProvider.getContext(), "uri_replace")!!
            if (hasConfig) {

                val configList: JSONObject? = ConfigHelper.getConfigEntry(AppContextProvider.getContext(), "uri_replace")

                val listJSON: JSONObject? = configList?.optJSONObject("list")

                // With no list object the method returns here, leaving no interceptors registered.
                val listKeys: MutableIterator<String> = listJSON?.keys() ?: return

                while (listKeys.hasNext()) {
                    var path: String = listKeys.next()

                    val pathJSON: JSONObject? = listJSON.optJSONObject(path)

                    // optString yields an empty string for a missing key, so a rule may set any
                    // subset of full, path and replace.
                    val full: String? = pathJSON?.optString("full")

                    val newPath: String? = pathJSON?.optString("path")

                    val replace: String? = pathJSON?.optString("replace")

                    // Keys are given a leading slash, so "home" and "/home" register the same
                    // path.
                    if (!path.startsWith("/")) {
                        path = "/$path"
                    }
                    if (StringUtils.isEmpty(full) && StringUtils.isEmpty(newPath) && StringUtils.isEmpty(replace)) {
                        continue
                    }
                    LogUtils.logInfoFormatted(TAG, "handleUriReplace path:$path")
                    val interceptor: DilutionsPathInterceptor = UriReplaceInterceptor(full, newPath, replace, this, listJSON)
                    QuavolixDilutions.getInstance().addPathInterceptor(path, interceptor)
                    //添加到拦截器缓存
                    if (!interceptors.containsKey(path)) {
                        interceptors[path] = interceptor
                        LogUtils.logInfoFormatted(TAG, "加入拦截器缓存：$path")
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    companion object {
        /**
         * Reloads the manager's redirect rules after the config list changed.
         */
        @JvmStatic
        fun refreshInterceptors(manager: UriReplaceManager) {
            manager.reloadUriReplaceRules()
        }
    }
}
