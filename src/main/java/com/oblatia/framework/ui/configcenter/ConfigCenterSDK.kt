/*
 * Serves config values arranged as project, then group, then key, read from a store that is
 * created on first use, and queues ThreadUtil tasks to fetch data that is missing. Sync getters
 * get a group JSONObject through readGroup and read one typed value with opt*. Async getters call
 * back at once with a cached value when it passes a check, and otherwise queue a task. loadConfig
 * is the fetch path: a successful result is written to the store, and on failure with no cached
 * key a CDN URL is tried. Listeners added with addCallback receive notifyCallbacks, and one shared
 * instance comes from the companion.
 */
package com.oblatia.framework.ui.configcenter

import android.content.Context
import android.text.TextUtils
import com.oblatia.sdk.common.taskold.ThreadUtil
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONArray
import org.json.JSONObject
import java.util.Collections

/**
 * 使用流程
 *
 * String proJectId
 * live.zlzb.room int
 * live.zlzb.room.optimizationEnable boolean
 * ConfigCenterSDK.getInt(context, proJectId, "live.zlzb.room", "optimizationEnable")
 */
class ConfigCenterSDK : IConfigCenter {
    private val tag = "ConfigCenterSDK"

    /**
     * Created on first use by getLoader. Reads and writes happen under synchronized(this).
     */
    private var loader: ConfigFetcher? = null

    /**
     * Created on first use by getStore, under the same lock as loader.
     */
    private var store: ConfigStore? = null

    // 记录待加载的project
    private val pendingProjects: MutableList<String> = mutableListOf()

    /**
     * Only the context from the first call reaches the ConfigFetcher constructor. Later calls
     * return the existing loader and ignore their context.
     */
    fun getLoader(context: Context?): ConfigFetcher {
        synchronized(this) {
            if (loader == null) {
                loader = ConfigFetcher(context)
            }
            return loader!!
        }
    }

    /**
     * If the first call passes a null context, context!! throws NullPointerException. Once the
     * store exists, a null context is accepted.
     */
    fun getStore(context: Context?): ConfigStore {
        synchronized(this) {
            if (store == null) {
                store = ConfigStore(context!!)
            }
            return store!!
        }
    }

    /**
     * 异步执行预加载任务
     */
    fun preload(context: Context?) {
        // A null context returns without queuing anything.
        context ?: return
        ThreadUtil.addTask(context, ConfigFetchTask(this, context))
    }

    fun loadConfig(context: Context?, project: String?, group: String?, subKey: String?) {
        val loader = this.getLoader(context)
        // project!! throws on a null project before any fetch is tried.
        val result = loader.fetchProjectConfigs(project!!, group)
        // A null result counts as a failure. The fallback below runs only when the store also
        // lacks the key, so an existing cached value is kept as it is.
        if (result != null && result.isSuccess()) {
            // 写入配置
            getStore(context).handleConfigsResult(result)
        } else if (!getStore(context).containsKey(project, group, subKey)) {
            // 网络失败 && 无缓存
            val cdnUrl = getStore(context).buildCdnUrl(project)
            // The CDN is tried only when the store builds a non-empty URL for the project.
            if (!TextUtils.isEmpty(cdnUrl)) {
                LogUtils.logErrorFormatted(tag, "失败，且本地无缓存，从cdn拿，地址：$cdnUrl")
                // httpResult!! throws if fetchCdnConfig returns null.
                val httpResult = getLoader(context).fetchCdnConfig(cdnUrl!!)
                getStore(context).handleCdnCacheHttpResult(httpResult!!, project, group)
            } else {
                LogUtils.logErrorFormatted(tag, "失败，且本地无缓存，从cdn拿,但地址为空")
            }
        }
    }

    /**
     * Returns null for a null context or an empty project. An empty group returns the whole
     * project object, so readGroup(ctx, "p", "") gives store.get("p"). Otherwise it returns the
     * group object.
     */
    private fun readGroup(context: Context?, project: String?, group: String?): JSONObject? {
        return if (context == null || TextUtils.isEmpty(project)) {
            null
        } else if (StringUtils.isEmpty(group)) {
            getStore(context).get(project)
        } else {
            getStore(context).get(project, group)
        }
    }

    /**
     * The key argument is used as the group name.
     */
    fun getGroup(context: Context?, category: String?, key: String?): JSONObject? {
        return readGroup(context, category, key)
    }

    fun getProject(context: Context?, category: String?): JSONObject? =
        readGroup(context, category, null)

    /**
     * 刷新所有配置
     */
    fun refresh(context: Context?) {
        // Queues one task over every project in pendingProjects, with no callback. Nothing is
        // queued when the list is empty.
        this.fetchProjects(context, pendingProjects, null)
    }

    fun addProjects(project: List<String>?) {
        project ?: return
        project.forEach {
            addProject(it)
        }
    }

    /**
     * Skips empty names and names already present, so projects stay unique and keep the order they
     * were added in.
     */
    fun addProject(project: String?) {
        if (TextUtils.isEmpty(project)) return
        if (!pendingProjects.contains(project)) {
            pendingProjects.add(project!!)
        }
    }

    fun fetchPending(context: Context?, callback: OnConfigCenterCallback?) {
        fetchProjects(context, pendingProjects, callback)
    }

    /**
     * Returns without queuing when the context is null or the list is null or empty.
     */
    private fun fetchProjects(context: Context?, project: List<String>?, callback: OnConfigCenterCallback?) {
        if (context == null || project == null || project.isEmpty()) return
        ThreadUtil.addTask(context, ConfigListTask(this, context, project, callback))
    }

    /**
     * 仅为测试使用，请不要在实体代码中使用
     */
    @Deprecated("仅供单元测试使用")
    fun getStoreForTests(context: Context?): ConfigStore {
        return getStore(context)
    }

    @Volatile
    private var callbacks: List<onRequestCallBack> = Collections.synchronizedList(mutableListOf<onRequestCallBack>())

    @Synchronized
    fun addCallback(callback: onRequestCallBack) {
        try {
            // The scan compares with equals, so an equal callback is never added twice.
            var isExist = false
            callbacks.forEach {
                if (it == callback) {
                    isExist = true
                    return@forEach
                }
            }
            if (!isExist) {
                callbacks = callbacks + callback
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    @Synchronized
    fun removeCallback(callback: onRequestCallBack) {
        try {
            var isExist = false
            callbacks.forEach {
                if (it == callback) {
                    isExist = true
                    return@forEach
                }
            }

            if (isExist) {
                // Because add prevents duplicates, removing the first equal element removes the
                // only one.
                callbacks = callbacks - callback
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Runs on the caller's thread. Each listener has its own try, so one that throws does not stop
     * the rest.
     */
    fun notifyCallbacks(data: Any?) {
        try {
            callbacks.forEach {
                try {
                    it.onResult(data)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 监听配置成功的回调
     */
    interface onRequestCallBack {
        fun onResult(data: Any?);
    }

    fun fetchString(context: Context?, category: String?, key: String?, subKey: String?,
                    isRefresh: Boolean, callback: OnConfigCenterCallback?) {
        // If any argument is null or empty, the method returns and the callback is never called.
        if (callback == null || context == null || TextUtils.isEmpty(category) || TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return
        if (!isRefresh) {
            // 非强制刷新
            val data = getString(context, category, key, subKey)
            // optString gives "" for a missing key, so a missing key goes on to the task. When
            // isRefresh is true the cache is skipped and the task always runs.
            if (!TextUtils.isEmpty(data)) {
                callback.onResult(ConfigValue(data))
                return
            }
        }
        ThreadUtil.addTask(context, StringValueTask(this, context, category, key, subKey, callback))
    }

    override fun contains(context: Context?, category: String?): Boolean {
        return getStore(context).contains(category)
    }

    override fun containsGroup(context: Context?, category: String?, key: String?): Boolean {
        return getStore(context).containsGroup(category, key)
    }

    override fun containsKey(context: Context?, category: String?, key: String?, subKey: String?): Boolean {
        return getStore(context).containsKey(category, key, subKey)
    }

    override fun getGroupAsync(context: Context?, category: String?, key: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || context == null || TextUtils.isEmpty(category) || TextUtils.isEmpty(key)) return
        // A cached group is delivered on the caller's thread. Otherwise ObjectValueTask fetches
        // it.
        val jsonObject = readGroup(context, category, key)
        if (jsonObject != null) {
            callback.onResult(ConfigValue(jsonObject))
        } else {
            ThreadUtil.addTask(context, ObjectValueTask(this, context, category, key, callback))
        }
    }

    override fun prefetchGroup(context: Context?, category: String?, key: String?, callback: OnConfigCenterCallback?) {
        // Only the category is checked. A null context or group is passed to the task as it is.
        if (TextUtils.isEmpty(category)) return
        ThreadUtil.addTask(context, PrefetchGroupTask(this, context, category, key, callback))
    }

    override fun getJsonObjectAsync(context: Context?, category: String?, key: String?, subKey: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || context == null || TextUtils.isEmpty(category) || TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return
        val jsonObject = getJsonObject(context, category, key, subKey)
        if (jsonObject != null) {
            callback.onResult(ConfigValue(jsonObject))
        } else {
            ThreadUtil.addTask(context, KeyedObjectValueTask(this, context, category, key, subKey, callback))
        }
    }

    override fun getJsonArrayAsync(context: Context?, category: String?, key: String?, subKey: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || context == null || TextUtils.isEmpty(category) || TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return
        val jsonArray = getJsonArray(context, category, key, subKey)
        if (jsonArray != null) {
            callback.onResult(ConfigValue(jsonArray))
        } else {
            ThreadUtil.addTask(context, ArrayValueTask(this, context, category, key, subKey, callback))
        }
    }

    override fun getDoubleAsync(context: Context?, category: String?, key: String?, subKey: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || context == null || TextUtils.isEmpty(category) || TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return
        val value = getDouble(context, category, key, subKey)
        // Zero, negative and NaN values fail this check. optDouble gives NaN for a missing key,
        // and a stored -1.0 also queues DoubleValueTask.
        if (value > 0) {
            callback.onResult(ConfigValue(value))
        } else {
            ThreadUtil.addTask(context, DoubleValueTask(this, context, category, key, subKey, callback))
        }
    }

    override fun getFloatAsync(context: Context?, category: String?, key: String?, subKey: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || context == null || TextUtils.isEmpty(category) || TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return
        val value = getFloat(context, category, key, subKey)
        if (value > 0) {
            callback.onResult(ConfigValue(value))
        } else {
            ThreadUtil.addTask(context, FloatValueTask(this, context, category, key, subKey, callback))
        }
    }

    override fun getStringAsync(context: Context?, category: String?, key: String?, subKey: String?, callback: OnConfigCenterCallback?) {
        fetchString(context, category, key, subKey, false, callback)
    }

    override fun getIntAsync(context: Context?, category: String?, key: String?, subKey: String?, callback: OnConfigCenterCallback?) {
        if (callback == null || context == null || TextUtils.isEmpty(category) || TextUtils.isEmpty(key) || TextUtils.isEmpty(subKey)) return
        val value = getInt(context, category, key, subKey)
        // optInt gives 0 for a missing key, so a stored 0 is always fetched again.
        if (value > 0) {
            callback.onResult(ConfigValue(value))
        } else {
            ThreadUtil.addTask(context, IntValueTask(this, context, category, key, subKey, callback))
        }
    }

    override fun getJsonObject(context: Context?, category: String?, key: String?, subKey: String?): JSONObject? {
        val targetGroup = readGroup(context, category, key)
        // A null subKey gives null even when the group exists.
        return if (subKey != null && targetGroup != null) {
            targetGroup.optJSONObject(subKey)
        } else null
    }

    override fun getJsonArray(context: Context?, category: String?, key: String?, subKey: String?): JSONArray? {
        return readGroup(context, category, key)?.optJSONArray(subKey)
    }

    override fun getDouble(context: Context?, category: String?, key: String?, subKey: String?): Double {
        // The 0.0 default applies only when the group is missing. If the group exists but has no
        // number at subKey, optDouble returns NaN.
        return readGroup(context, category, key)?.optDouble(subKey) ?: 0.0
    }

    override fun getBoolean(context: Context?, category: String?, key: String?, subKey: String?): Boolean {
        // optBoolean gives false when the key is missing. It also accepts the strings "true" and
        // "false".
        return readGroup(context, category, key)?.optBoolean(subKey) ?: false
    }

    override fun getString(context: Context?, category: String?, key: String?, subKey: String?): String? {
        // Returns null only when the group is missing. A missing key gives "".
        return readGroup(context, category, key)?.optString(subKey)
    }

    override fun getInt(context: Context?, category: String?, key: String?, subKey: String?): Int {
        // 0 when the group or key is missing. A stored 3.9 gives 3.
        return readGroup(context, category, key)?.optInt(subKey) ?: 0
    }

    override fun getFloat(context: Context?, category: String?, key: String?, subKey: String?): Float {
        var value = 0f
        try {
            // get throws JSONException for a missing key, and it is caught, giving 0f. The value
            // goes through toString, so a stored "1.5" gives 1.5f, while "abc" throws
            // NumberFormatException, which is also caught.
            value = (readGroup(context, category, key)?.get(subKey) ?: 0).toString().toFloat()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return value
    }

    companion object {
// Instance락걸어주기
        @Volatile
        @JvmStatic
        var instance: ConfigCenterSDK? = null
            get() {
                // Double-checked locking. @Volatile makes the object created inside the lock
                // visible to other threads, and private set means only this getter assigns it.
                if (field == null) {
                    synchronized(ConfigCenterSDK::class.java) {
                        if (field == null) {
                            field = ConfigCenterSDK()
                        }
                    }
                }
                return field
            }
            private set
    }
}
