/*
 * Runs one config-list fetch for a ConfigManager and stores the result there. It chooses whether
 * to send the stored version, skips the call when userId is zero or below, and accepts a response
 * only when the status, body, data object and data.version all check out; the body is saved only
 * when nothing was stored or the version changed. On every path, finally clears requesting and
 * passes cachedData to the callbacks, so listeners also hear about skipped or failed fetches,
 * receiving earlier in-memory data or null.
 */
package com.oblatia.framework.ui.configlist

import com.oblatia.framework.ui.http.HttpHelper
import com.oblatia.framework.app.AppManager
import com.oblatia.sdk.common.http.mountain.HttpClient
import com.oblatia.sdk.core.LogUtils
import com.oblatia.sdk.core.StringUtils
import org.json.JSONObject

internal class RequestConfigTask(child: ConfigManager,forceRequest: Boolean) : Runnable {

    val owner: ConfigManager = child
    val forceRequest: Boolean = forceRequest

    override fun run() {

        try {
            var version:String? = null
            // Forcing blanks the stored version and leaves version null, so the server is asked
            // without one and any reply is handled as a first full load.
            if (forceRequest){
                owner.saveVersion("")
            } else {
                version = owner.readStoredVersion()
            }

            val baseUrl = HttpHelper.buildUrl(HttpHelper.getHost())

            var requestUrl = "/v2/conf_list"

            // With stored version 7 the path becomes /v2/conf_list?version=7; with none it stays
            // bare.
            if (!StringUtils.isEmpty(version)){
                requestUrl = "/v2/conf_list?version=$version"
            }

            if (AppManager.getInstance().userId <= 0) {
                //当前无用户ID，不进行请求
                LogUtils.logInfoFormatted(owner.tag, "当前无用户ID，不进行请求")
                return
            }

            val result = HttpClient.create(baseUrl,null).build()
                .method("GET")
                .url(requestUrl)
                .prepare()
                .execute()

            if (result == null){
                LogUtils.logInfoFormatted(owner.tag, "httpResult为空，无需更新")
                return
            }

            val status = result.getStatus().getCode();

            // Codes 200 through 400 inclusive pass; a 404 or 500 is logged and skipped.
            if (status < 200 || status>400){
                //请求失败
                LogUtils.logInfoFormatted(owner.tag, "请求失败，code非法" + status + "，无需更新")
                return
            }

            val body = result.getBody()

            if (StringUtils.isEmpty(body)){
                LogUtils.logInfoFormatted(owner.tag, "请求结果为空，无需更新")
                return
            }

            LogUtils.logInfoFormatted(owner.tag, "reqeustConfig 成功：" + body)

            var jsonObject:JSONObject = JSONObject(body)

            val data = jsonObject.optJSONObject("data")

            if (data == null || StringUtils.isEmpty(data.toString()) || StringUtils.isEqual(data.toString(), "{}")){
                LogUtils.logInfoFormatted(owner.tag, "data为空，无需更新")
                return
            }

            val newVersion = data.optString("version")

            if (StringUtils.isEmpty(newVersion)){
                LogUtils.logInfoFormatted(owner.tag, "服务端未下发版本，不更新:"+body)
                return
            }

            // With no stored version the reply is saved outright; the whole body is stored, not
            // only data, since ConfigHelper walks data.confList from the top.
            if (StringUtils.isEmpty(version)){
                //第一次全量请求
                owner.ensureCache()?.putString(owner.dataKey, body)
                owner.saveVersion(newVersion)
                owner.cachedData = body
                LogUtils.logInfoFormatted(owner.tag, "保存configlist:"+body)
                return
            }

            if (!StringUtils.isEqual(version,newVersion)){
                //版本不一样, 保存
                owner.ensureCache()?.putString(owner.dataKey, body)
                owner.saveVersion(newVersion)
                owner.cachedData = body
                LogUtils.logInfoFormatted(owner.tag, "版本有更新 保存configlist:"+body)
                return
            } else {
                //版本一样，无需更新
                LogUtils.logInfoFormatted(owner.tag, "版本一样，无需更新")
            }


        } catch (e:Exception){
            e.printStackTrace()
        } finally {
            // Cleared before notifying, so a callback can start another request.
            owner.requesting = false

            owner.notifyCallbacks(owner.cachedData)
        }

    }
}
