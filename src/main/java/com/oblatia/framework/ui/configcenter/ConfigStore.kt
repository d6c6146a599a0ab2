/*
 * Persists config-center JSON per project and answers lookups by project, group and key. Each
 * project has its own NamedPrefStore named "center_config_data_<project>", holding one JSON string
 * shaped {project: {group: {...}}}, and readProjectConfig caches the parsed object under that name
 * so later reads skip parsing. Writes go through putProject or putGroup, which change the object
 * returned by readProjectConfig and hand it to persistProjectConfig to save. The handle* methods
 * check a response for success and feed its data into these writers, while a separate store keeps
 * a CDN URL template from which buildCdnUrl builds per-project URLs. Errors are printed and
 * swallowed, so failures show up as null, false or no change.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import android.text.TextUtils
import com.oblatia.framework.storage.NamedPrefStore
import com.oblatia.sdk.common.http.mountain.HttpResponse
import com.oblatia.sdk.core.LogUtils
import org.json.JSONObject
import java.util.Collections

class ConfigStore constructor(mContext: Context) : IConfigStore {

    private val TAG = "ConfigStore"
    private val context: Context = mContext

    //配置项目存储SP
    private val projectStores: MutableMap<String?, NamedPrefStore?>? =
        Collections.synchronizedMap(HashMap<String?, NamedPrefStore?>())

    //配置项目数据缓存
    private val projectCache: MutableMap<String?, JSONObject?>? =
        Collections.synchronizedMap(HashMap<String?, JSONObject?>())
    /**
     * Created lazily by getCdnPrefs; holds only the CDN URL template under CDN_FILE_KEY.
     */
    private var cdnPrefs: NamedPrefStore? = null

    private fun getCdnPrefs(): NamedPrefStore {
        if (cdnPrefs == null) {
            cdnPrefs = NamedPrefStore(context, CDN_FILE_PREFIX)
        }
        return cdnPrefs!!
    }

    /**
     * 读取对应项目的配置信息
     *
     * @param project 项目标识
     */
    private fun readProjectConfig(project: String?): JSONObject? {
        // Looks in the memory cache first, then in the stored string; a stored string is parsed
        // once and cached, so later callers share and may change that same JSONObject.
        try {
            val namedPrefStore = getProjectStore(project)
            val key = projectStoreName(project)
            if (projectCache?.containsKey(key) == true) {
                return projectCache[key]
            }
            // An empty project gives a null store, which is turned into an exception and caught,
            // so the result is null; a missing or empty string also returns null, and unparsable
            // JSON is caught and returns null.
            if (namedPrefStore != null) {
                val jsonString = namedPrefStore.getString(DATA_KEY, null)
                if (!TextUtils.isEmpty(jsonString)) {
                    val jsonObject = JSONObject(jsonString)
                    projectCache?.put(key, jsonObject)
                    return jsonObject
                }
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * 从内存缓存中获取配置对于的SP实例
     *
     * @param project 项目标识
     */
    private fun getProjectStore(project: String?): NamedPrefStore? {
        try {
            if (TextUtils.isEmpty(project)) {
                return null
            }
            val key = projectStoreName(project)
            // Each store name gets one NamedPrefStore instance, which is then reused from
            // projectStores.
            if (projectStores?.containsKey(key) == true) {
                return projectStores[key]
            }
            val prefStore = NamedPrefStore(context, key, false)
            projectStores?.put(key, prefStore)
            return prefStore
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            LogUtils.logInfo("mapProjectSP size:" + projectStores?.size)
        }
        return null
    }

    /**
     * 配置存储key
     *
     * @param project 项目标识
     */
    private fun projectStoreName(project: String?): String {
        // For project "shop" this gives "center_config_data_shop", used both as store name and
        // cache key; a null project yields "center_config_data_null".
        return DATA_PREFIX + "_" + project
    }

    /**
     * True as soon as any data is saved for the project, whatever groups it holds.
     */
    override fun contains(project: String?): Boolean {
        return readProjectConfig(project) != null
    }

    /**
     * Unwraps the {project: ...} layer and returns null when that entry is missing or is not an
     * object.
     */
    override fun get(project: String?): JSONObject? {
        val jsonObject = readProjectConfig(project)
        return jsonObject?.optJSONObject(project)
    }

    override fun get(project: String?, group: String?): JSONObject? {
        val jsonObject = readProjectConfig(project)
        if (jsonObject != null) {
            val projectObject = jsonObject.optJSONObject(project)
            if (projectObject != null) {
                return projectObject.optJSONObject(group)
            }
        }
        return null
    }

    /**
     * Replaces the project's whole entry, so groups that are not in json are dropped; a null json
     * or an empty project returns without saving.
     */
    override fun putProject(project: String?, json: JSONObject?) {
        try {
            var project1 = project
            var totalProject = readProjectConfig(project1)
            if (totalProject == null) {
                totalProject = JSONObject()
            }
            if (json == null || TextUtils.isEmpty(project1)) {
                return
            }
            if (totalProject.has(project1)) {
                totalProject.remove(project1)
            }
            totalProject.put(project1, json)
            persistProjectConfig(project1, totalProject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Puts into the cache only when absent, because a cached entry is the same object that
     * putProject or putGroup just changed after readProjectConfig returned it and is therefore
     * already current; the full object is then written as one string under DATA_KEY.
     */
    private fun persistProjectConfig(project: String?, json: JSONObject?) {
        try {
            if (json == null || TextUtils.isEmpty(project)) {
                return
            }
            val namedPrefStore = getProjectStore(project)
            val key = projectStoreName(project)
            if (projectCache?.containsKey(key) != true) {
                //进行数据的缓存
                projectCache?.put(key, json)
            }
            if (namedPrefStore != null) {
                namedPrefStore.putString(DATA_KEY, json.toString())
            } else {
                throw NullPointerException()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Merges one group into the project entry and keeps its other groups, e.g. stored
     * {"shop":{"a":{..}}} plus group "b" gives {"shop":{"a":{..},"b":{..}}}. If the stored project
     * value is not an object, getJSONObject throws and nothing is saved.
     */
    override fun putGroup(project: String?, group: String?, json: JSONObject?) {
        try {
            var totalProject = readProjectConfig(project)
            if (totalProject == null) {
                totalProject = JSONObject()
            }
            if (json == null || TextUtils.isEmpty(project) || TextUtils.isEmpty(group)) {
                return
            }

            if (totalProject.has(project)) {
                val projectObject = totalProject.getJSONObject(project)
                if (projectObject.has(group)) {
                    projectObject.remove(group)
                }
                projectObject.put(group, json)
                totalProject.remove(project)
                totalProject.put(project, projectObject)
            } else {
                val projectObject = JSONObject()
                projectObject.put(group, json)
                totalProject.put(project, projectObject)
            }
            persistProjectConfig(project, totalProject)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理返回的结果
     */
    fun handleConfigsResult(httpResult: HttpResponse<*>?) {
        try {
            LogUtils.logInfoFormatted(TAG, "handleHttpResult")
            if (httpResult == null || !httpResult.isSuccess()) {
                LogUtils.logErrorFormatted(TAG, "请求失败")
                return
            }
            val response = httpResult.getBody()
            LogUtils.logInfoFormatted(TAG, "请求成功：$response")
            // Expects {"data":{project:{group:{...}}}}; each group object is merged through
            // putGroup and values that are not objects are skipped. A missing data object makes
            // keys() throw, which is caught and leaves the store unchanged.
            val jsonObject = JSONObject(response).optJSONObject("data")
            val projectKeys = jsonObject.keys()
            while (projectKeys.hasNext()) {
                val projectKey = projectKeys.next()
                val projectObject = jsonObject.optJSONObject(projectKey) ?: continue
                val configGroupKeys = projectObject.keys()
                while (configGroupKeys.hasNext()) {
                    val configGroupKey = configGroupKeys.next()
                    val configGroupValue = projectObject.optJSONObject(configGroupKey) ?: continue
                    //返回的group的内容值
                    putGroup(projectKey, configGroupKey, configGroupValue)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun handleBatchResult(httpResult: HttpResponse<*>?) {
        try {
            LogUtils.logInfoFormatted(TAG, "1handleHttpResult")
            if (httpResult == null || !httpResult.isSuccess()) {
                LogUtils.logErrorFormatted(TAG, "请求失败")
                return
            }
            val response = httpResult.getBody()
            LogUtils.logInfoFormatted(TAG, "请求成功：$response")
            // Takes the same response shape as handleConfigsResult, but each project object
            // replaces the stored entry through putProject instead of being merged group by group.
            val jsonObject = JSONObject(response).optJSONObject("data")
            val projectKeys = jsonObject.keys()
            while (projectKeys.hasNext()) {
                val projectKey = projectKeys.next()
                val projectObject = jsonObject.optJSONObject(projectKey) ?: continue
                putProject(projectKey, projectObject)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun containsGroup(project: String?, group: String?): Boolean {
        val jsonObject = readProjectConfig(project)
        if (jsonObject != null) {
            val projectObject = jsonObject.optJSONObject(project)
            if (projectObject != null) {
                return projectObject.has(group)
            }
        }
        return false
    }

    override fun containsKey(project: String?, group: String?, key: String?): Boolean {
        // Any null argument gives false rather than an exception.
        val jsonObject = if (project != null) readProjectConfig(project) else null
        if (jsonObject != null) {
            val projectObject = jsonObject.optJSONObject(project)
            if (projectObject != null && group != null) {
                val groupObject = projectObject.optJSONObject(group)
                if (groupObject != null && key != null) {
                    return groupObject.has(key)
                }
            }
        }
        return false
    }

    /**
     * 处理CDN地址结果
     */
    fun handleCdnCacheUrlResult(httpResult: HttpResponse<*>?) {
        try {
            LogUtils.logInfoFormatted(
                TAG,
                "handleFetchCdnCacheUrlResult"
            )
            if (httpResult == null || !httpResult.isSuccess()) {
                LogUtils.logErrorFormatted(TAG, "请求失败")
                return
            }
            val response = httpResult.getBody()
            LogUtils.logInfoFormatted(TAG, "请求成功：$response")
            val jsonObject = JSONObject(response).optJSONObject("data")
            // An absent or empty template is not saved, so a previously stored template stays in
            // use.
            val cdnUrlTemplate = jsonObject.optString("cdn_url_template")
            if (!TextUtils.isEmpty(cdnUrlTemplate)) {
                getCdnPrefs().putString(CDN_FILE_KEY, cdnUrlTemplate)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 处理CDN文件结果
     */
    fun handleCdnCacheHttpResult(
        httpResult: HttpResponse<*>,
        project: String?,
        configGroupKey: String?
    ) {
        try {
            LogUtils.logInfoFormatted(
                TAG,
                "handleFetchCdnCacheHttpResult"
            )
            val response = httpResult.getBody()
            LogUtils.logInfoFormatted(TAG, "请求成功：$response")
            // The CDN file has no data wrapper: its top level is {project:{group:{...}}}. Only the
            // requested group is merged, and other groups in the file are ignored.
            val jsonObject = JSONObject(response).optJSONObject(project)
            if (jsonObject != null) {
                val groupObject = jsonObject.optJSONObject(configGroupKey)
                if (groupObject != null) {
                    putGroup(project, configGroupKey, groupObject)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 根据项目标识，读取保存的模板，并进行组装最终的CDN的url地址
     */
    fun buildCdnUrl(project: String?): String? {
        try {
            if (TextUtils.isEmpty(project)) {
                return null
            }
            // Without a stored template, the built-in fallback template is used.
            var url: String? = getCdnPrefs().getString(CDN_FILE_KEY, null)
            if (TextUtils.isEmpty(url)) {
                url = "https://cdn.config.example/biz_cs/default-config/{project_key}.json"
                LogUtils.logErrorFormatted(TAG, "采用降级地址：$url")
            }
            // Replaces every placeholder, ignoring case, e.g. template ".../{project_key}.json"
            // with "shop" gives ".../shop.json"; a template without the placeholder yields null.
            return if (url!!.contains("{project_key}")) { url.replace("{project_key}", project!!, true) } else null
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

    /**
     * Project store names share DATA_PREFIX with the project appended, while each data string sits
     * under the single key DATA_KEY.
     */
    companion object {
        private const val DATA_PREFIX = "center_config_data"
        private const val DATA_KEY = DATA_PREFIX + "_key"
        private const val CDN_FILE_PREFIX = "center_config_cdn_file"
        private const val CDN_FILE_KEY = CDN_FILE_PREFIX + "_key"
    }
}
