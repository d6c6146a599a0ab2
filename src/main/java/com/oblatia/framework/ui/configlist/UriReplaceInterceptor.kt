/*
 * Rewrites a routed URI according to one uri_replace rule and navigates to the result through
 * QuavolixDilutions. UriReplaceManager builds one instance per configured path. Each instance
 * holds up to three rule forms: a full replacement URI, a new path, or a replace URI carrying
 * Base64 JSON params. Every navigation it starts goes through the manager's addPassConfigToUri,
 * and the interceptor lets any URI that already carries that marker pass, so a rewritten URI is
 * not intercepted again.
 */
package com.oblatia.framework.ui.configlist

import android.content.Intent
import android.net.Uri
import com.oblatia.dilutions.QuavolixDilutions
import com.oblatia.dilutions.data.DilutionsResult
import com.oblatia.dilutions.interfaces.DilutionsPathInterceptor
import com.oblatia.framework.util.Base64Str
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

/**
 * 按照Configlist中uri_replace配置替换uri的路由拦截器
 */
class UriReplaceInterceptor internal constructor(
        /**
         * 完整地址
         */
        private var fullUri: String?,
        /**
         * path地址
         */
        private var pathUri: String?,
        /**
         * replace地址参数
         */
        private var replaceParams: String?,
        manager: UriReplaceManager,
        configList: JSONObject?
) : DilutionsPathInterceptor() {

    private val manager: UriReplaceManager
    private val configList: JSONObject?

    init {
        this.manager = manager
        this.configList = configList
    }

    /**
     * Returns true only after starting navigation to a rewritten URI, and false to leave the
     * original route alone. The rule forms are tried in the order full, path, replace, and the
     * first non-empty one decides the result. Any exception is printed and ends in false.
     */
    override fun interceptor(result: DilutionsResult<*>?): Boolean {
        try {
            val intent: Intent = result!!.intent
            val uriString: String? = intent.extras!!.getString("uri-call-all")
            // The marker added by addPassConfigToUri means this URI already came from a rewrite,
            // and intercepting it again would loop.
            if (uriString?.contains(manager.passConfigParam)!!) {
                LogUtils.logInfoFormatted(manager.TAG, "忽略拦截，避免递归导致的ANR和闪退")
                return false
            }

            if (!StringUtils.isEmpty(fullUri)) {
                if (StringUtils.isEqual(fullUri, uriString)) {
                    LogUtils.logInfoFormatted(manager.TAG, "full两个一样无需替换 uri:$uriString")
                    return false
                } else {
                    LogUtils.logInfoFormatted(manager.TAG, "full替换前 uri:$uriString")
                    LogUtils.logInfoFormatted(manager.TAG, "full替换后 uri:$fullUri")
                    QuavolixDilutions.getInstance().navigate(manager.addPassConfigToUri(fullUri))
                    return true
                }
            }
            if (!StringUtils.isEmpty(pathUri)) {
                val transformUri: Uri = Uri.parse(uriString)
                val originPath: String? = transformUri.path
                // The field is updated in place, so the slash is added once and kept for later
                // calls.
                if (!pathUri!!.startsWith("/")) {
                    pathUri = "/$pathUri"
                }
                val replaceUri: String? = transformUri.buildUpon().encodedPath(pathUri).build().toString()
                LogUtils.logInfoFormatted(manager.TAG, "path替换前 uri:$uriString")
                LogUtils.logInfoFormatted(manager.TAG, "path替换后 uri:$replaceUri")
                QuavolixDilutions.getInstance().navigate(manager.addPassConfigToUri(replaceUri))
                return true
            }
            if (!StringUtils.isEmpty(replaceParams)) {
                val configUri: Uri = Uri.parse(replaceParams)
                val configParam: String? = configUri.getQueryParameter("params")
                if (StringUtils.isEmpty(configParam)) {
                    LogUtils.logInfoFormatted(manager.TAG, "replace 参数为空，不拦截")
                    return false
                }
                // replaceParams is itself a URI whose params query value is Base64 of a UTF-8 JSON
                // object.
                val configJSON = JSONObject(String(Base64Str.decode(configParam), Charsets.UTF_8))

                val transformUri: Uri = Uri.parse(uriString)
                val originParam: String? = transformUri.getQueryParameter("params")
                if (!StringUtils.isEmpty(originParam)) {
                    val originJSON = JSONObject(String(Base64Str.decode(originParam), Charsets.UTF_8))
                    val keyList = originJSON.keys()
                    // Keys from the incoming params overwrite those of the configured params.
                    // Example: configured {"a":1,"b":2} and incoming {"b":3} give {"a":1,"b":3}.
                    while (keyList.hasNext()) {
                        val key: String = keyList.next()
                        val value: Any? = originJSON.opt(key)
                        configJSON.remove(key)
                        configJSON.put(key, value)
                    }
                    val newParams: String = String(Base64Str.encode(configJSON.toString().toByteArray(Charsets.UTF_8)), Charsets.UTF_8)
                    // The merged target takes its scheme, authority and path from the configured
                    // replace URI, not from the incoming one.
                    val newReplaceUri: String = "${configUri.scheme}://${configUri.authority ?: ""}${configUri.path}?params=$newParams"
                    // Navigation is skipped when the re-encoded params match the incoming encoded
                    // string exactly.
                    if (StringUtils.isEqual(newParams, originParam)) {
                        LogUtils.logInfoFormatted(manager.TAG, "replace新旧参数一样 不拦截")
                        return false
                    } else {
                        LogUtils.logInfoFormatted(manager.TAG, "replace替换前2 uri:$uriString")
                        LogUtils.logInfoFormatted(manager.TAG, "replace替换后2 uri:$newReplaceUri")
                        QuavolixDilutions.getInstance().navigate(manager.addPassConfigToUri(newReplaceUri))
                        return true
                    }
                } else {
                    if (StringUtils.isEqual(configParam, originParam)) {
                        LogUtils.logInfoFormatted(manager.TAG, "replace新旧参数一样2 不拦截")
                        return false
                    } else {
                        LogUtils.logInfoFormatted(manager.TAG, "replace替换前3 uri:$uriString")
                        // Without incoming params, the original scheme, authority and path are
                        // kept and only the configured params are attached.
                        val newReplaceUri: String = "${transformUri.scheme}://${transformUri.authority ?: ""}${transformUri.path}?params=$configParam"
                        LogUtils.logInfoFormatted(manager.TAG, "replace替换后3 uri:$newReplaceUri")
                        QuavolixDilutions.getInstance().navigate(manager.addPassConfigToUri(newReplaceUri))
                        return true
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return false
    }

}
