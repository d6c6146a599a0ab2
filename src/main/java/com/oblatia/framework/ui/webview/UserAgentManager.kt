/*
 * Keeps one WebView user-agent string per app version name in a named preference store and applies
 * it through DensityUtils.setUserAgent. initUserAgent prefers the cached value and otherwise reads
 * the UA from DensityUtils, caching it only when it is non-empty. saveUserAgent writes a supplied
 * UA to the same key, but only on its first call while this object is loaded. Both methods share
 * one lazily created store.
 */
package com.oblatia.framework.ui.webview

import android.content.Context
import com.oblatia.framework.storage.NamedPrefStore
import com.oblatia.framework.util.AppUtil
import com.oblatia.sdk.core.DensityUtils
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils

/**
 * 统一管理webview的UA，
 */
object UserAgentManager {
    const val LOG_TAG = "UserAgentManager"
    const val UA_FILE_NAME = "webview_ua_file_ex"
    const val UA_CACHE_KEY = "storeWebViewUa_175"
    private var cacheStore: NamedPrefStore? = null
    private var initialized: Boolean = false

    private fun buildCacheKey(context: Context): String {
        // Version name "2.3.0" gives key "storeWebViewUa_175_2.3.0", so after an app update the
        // old entry is not found and the UA is read again.
        return UA_CACHE_KEY + "_" + AppUtil.getVersionName(context)
    }

    private fun getCacheStore(context: Context): NamedPrefStore? {
        // The store is built from the context of the first call and reused after that.
        if (cacheStore == null) {
            cacheStore = NamedPrefStore(context, UA_FILE_NAME)
        }
        return cacheStore
    }

    /**
     * 初始化UA。
     */
    fun initUserAgent(context: Context) {
        try {
            LogUtils.logInfoFormatted(LOG_TAG, " ==>init")
            val cacheKey = buildCacheKey(context)
            var ua: String? = getCacheStore(context)?.getString(cacheKey, "")
            // With "" as the default, a missing entry and a stored empty value both count as
            // uncached.
            if (StringUtils.isEmpty(ua)) {
                ua = DensityUtils.getWebViewUserAgent(context)
                // An empty fresh UA is neither cached nor applied, so the next init tries again.
                if (!StringUtils.isEmpty(ua)) {
                    getCacheStore(context)?.putString(cacheKey, ua)
                    LogUtils.logInfoFormatted(LOG_TAG, "init 无缓存 设置UA:$ua")
                    DensityUtils.setUserAgent(ua)
                }
            } else {
                LogUtils.logInfoFormatted(LOG_TAG, "有缓存，设置UA:$ua")
                DensityUtils.setUserAgent(ua)
            }
        } catch (e: Exception) {
            // Store or DensityUtils failures are swallowed, and the UA may stay unset.
            e.printStackTrace()
        }

    }

    /**
     * 仅在首次调用时生效：非空的userAgent写入缓存并设置为当前UA，后续调用直接忽略
     */
    fun saveUserAgent(context: Context, userAgent: String?) {
        try {
            if (initialized) return
            // The flag is set before the null check, so a null first call still blocks every later
            // call.
            initialized = true
            if (userAgent != null) {
                LogUtils.logInfoFormatted(LOG_TAG, " ==>init userAgent:$userAgent")
                val cacheKey = buildCacheKey(context)
                getCacheStore(context)?.putString(cacheKey, userAgent)
                DensityUtils.setUserAgent(userAgent)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
