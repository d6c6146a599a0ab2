/*
 * Builds and runs GET requests against the config host for project configs, batches of projects
 * and the CDN URL template, and against any given CDN URL for cached config files. Each method
 * creates a fresh HttpClient from a base URL passed through HttpHelper.getEnvironmentReplaceUrl,
 * adds query parameters and returns the executed response. Any exception while building or
 * executing is printed and becomes a null return, so callers must treat null as a failed fetch.
 * The class keeps no state between calls and does not store the Context it is constructed with.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.oblatia.framework.ui.http.HttpHelper
import com.oblatia.sdk.common.http.mountain.RequestBuilder
import com.oblatia.sdk.common.http.mountain.HttpClient
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.core.LogUtils

class ConfigFetcher(context: Context?) {
    /**
     * 根据项目拉取配置
     *
     * @param project 项目标识
     * @param groups  配置组，多个用,分割
     */
    fun fetchProjectConfigs(project: String, groups: String?): HttpResponse<*>? {
        // An empty project returns null before any request is made.
        if (TextUtils.isEmpty(project)) {
            return null
        }
        val list = ArrayList<String>()
        // Splits the comma list into separate groups, e.g. "a,b" gives ["a","b"], which
        // fetchConfigs joins back into "a,b". A null groups leaves the list empty, so no
        // group_keys is sent, while an empty string becomes one empty entry and is sent as an
        // empty group_keys.
        if (groups != null) {
            if (groups.contains(",")) {
                val split = groups.split(",").toTypedArray()
                for (s in split) {
                    list.add(s)
                }
            } else {
                list.add(groups)
            }
        }
        return fetchConfigs(project, list)
    }

    /**
     * 根据项目及配置组拉取配置
     *
     * @param project 项目标识
     * @param list    配置组
     */
    fun fetchConfigs(project: String, list: List<String>?): HttpResponse<*>? {
        try {
            LogUtils.logInfoFormatted(TAG, "do fetch project:$project")
            val httpClient = HttpHelper.getEnvironmentReplaceUrl(HttpHelper.getConfigHost())
            val hClient = HttpClient.create(httpClient, null)
            val f: RequestBuilder = hClient.newRequest().method("GET").path("/api/configs").addQueryParam("platform", "mobile")
            // project_key is left out when project is empty, which can only happen when this
            // method is called directly rather than through fetchProjectConfigs.
            if (!TextUtils.isEmpty(project)) {
                f.addQueryParam("project_key", project)
            }
            //多个配置组用,拼接
            if (list != null && list.size > 0) {
                val stringBuilder = StringBuilder()
                // Joins the groups with commas and no trailing separator, e.g. ["a","b","c"] gives
                // "a,b,c"; a null or empty list sends no group_keys.
                for (i in list.indices) {
                    val s = list[i]
                    if (i == list.size - 1) {
                        stringBuilder.append(s)
                    } else {
                        stringBuilder.append(s).append(",")
                    }
                }
                f.addQueryParam("group_keys", stringBuilder.toString())
            }
            val call = f.build()
            // Exceptions from build or execute reach the catch below and yield null instead of
            // propagating.
            return call.execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 拉取多个项目配置
     *
     * @param list 项目清单
     */
    fun fetchConfigsBatch(list: List<String>?): HttpResponse<*>? {
        try {
            LogUtils.logInfoFormatted(TAG, "do fetchBatch")
            val httpClient = HttpHelper.getEnvironmentReplaceUrl(HttpHelper.getConfigHost())
            val hClient = HttpClient.create(httpClient, null)
            val f: RequestBuilder = hClient.newRequest().method("GET").path("/api/configs/batch").addQueryParam("platform", "mobile")
            //多个项目用,拼接
            if (list != null && list.size > 0) {
                val stringBuilder = StringBuilder()
                for (i in list.indices) {
                    val s = list[i]
                    if (i == list.size - 1) {
                        stringBuilder.append(s)
                    } else {
                        stringBuilder.append(s).append(",")
                    }
                }
                f.addQueryParam("project_keys", stringBuilder.toString())
            }
            val call = f.build()
            return call.execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 开始拉取缓存配置的CDN文件地址
     */
    fun fetchCdnCacheConfigUrl(): HttpResponse<*>? {
        try {
            LogUtils.logInfoFormatted(
                TAG,
                "do fetchCdnCacheConfigUrl"
            )
            val httpClient = HttpHelper.getEnvironmentReplaceUrl(HttpHelper.getConfigHost())
            val hClient = HttpClient.create(httpClient, null)
            val f: RequestBuilder = hClient.newRequest().method("GET").path("/api/cdn-url-template").addQueryParam("platform", "mobile")
            val call = f.build()
            return call.execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    /**
     * 执行CDN的拉取操作
     *
     * @param url CDN的完整URL路径
     */
    fun fetchCdnConfig(url: String): HttpResponse<*>? {
        try {
            LogUtils.logInfoFormatted(TAG, "do fetchCdnConfig url:$url")
            val uri = Uri.parse(url)
            val httpClient = HttpHelper.getEnvironmentReplaceUrl(uri.scheme + "://" + uri.encodedAuthority)
            val path = uri.path
            LogUtils.logInfoFormatted(TAG, "do fetchCdnConfig host:$httpClient path:$path")
            val hClient = HttpClient.create(httpClient, null)
            val f: RequestBuilder = hClient.newRequest().method("GET").path(path)
            // Copies every query value back onto the request and keeps repeated names, so
            // "?v=1&v=2" sends both values.
            for (name in uri.queryParameterNames) {
                for (value in uri.getQueryParameters(name)) {
                    f.addQueryParam(name, value)
                }
            }
            return f.build().execute()
        } catch (e: Exception) {
            e.printStackTrace()
            return null
        }
    }

    companion object {
        private const val TAG = "ConfigFetcher"
    }

}
