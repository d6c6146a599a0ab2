/*
 * Adds access_info and access_token, read from SyroRaController, to requests handled by the parent
 * interceptor. fillHeaderMap lets the superclass fill its headers first and then writes the two
 * values onto the AsyncHttpClient. fillQuavolixHeaderMap writes the same two values into the
 * header map, the RequestBuilder and both JSON objects. putHeader removes any header with the same
 * name before adding, so each key appears once with the newest value, and null values are skipped.
 */
package com.velnenex.menstrualcycle.http

import com.alibaba.fastjson.JSONObject as FastJSONObject
import com.talvotix.http.FhOnHttpCommomHeaderInterceptor
import com.syrora.controller.SyroRaController
import com.loopj.android.http.AsyncHttpClient
import com.oblatia.sdk.common.http.mountain.RequestBuilder
import org.json.JSONObject

class AccessHeaderInterceptor: FhOnHttpCommomHeaderInterceptor() {
    override fun fillHeaderMap(
        asyncHttpClient: AsyncHttpClient?,
        map: MutableMap<String, String>?
    ): AsyncHttpClient? {
        // The superclass runs first, so these values replace any same-named header it may have
        // set.
        super.fillHeaderMap(asyncHttpClient, map)
        putAccessHeaders(asyncHttpClient)
        applyHeaders(asyncHttpClient, map)
        return asyncHttpClient
    }

    override fun fillQuavolixHeaderMap(
        map: MutableMap<String, String>?,
        builder: RequestBuilder?,
        jsonObject: JSONObject?,
        jsonObject2: FastJSONObject?
    ) {
        try {
            // Each field is written inside its own try, so a failure on access_info does not stop
            // access_token from being written.
            fun des(key: String, value: String?) {
                value?.let { value ->
                    try {
                        map?.put(key, value)
                        // A null client means only the RequestBuilder receives the header here.
                        putHeader(null, builder, key, value)
                        jsonObject?.put(key, value)
                        jsonObject2?.put(key, value)
                    } catch (e: Exception) {
                        // 单个字段写入失败时忽略，继续处理其余字段
                    }
                }
            }

            des("access_info", getAccessInfo())
            des("access_token", getAccessToken())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Both targets default to null, so a caller can pass just one; fillHeaderMap passes only the
     * client.
     */
    private fun putAccessHeaders(asyncHttpClient: AsyncHttpClient? = null,
                                 f: RequestBuilder? = null){
        putHeader(asyncHttpClient, f, "access_info", getAccessInfo())
        putHeader(asyncHttpClient, f,"access_token", getAccessToken())
    }

    private fun getAccessInfo():String?{
        // Queried from SyroRaController on every call rather than cached in this class.
        return SyroRaController.getInstance().getAccessInfo()
    }

    private fun getAccessToken():String?{
        return SyroRaController.getInstance().getAccessToken()
    }

    private fun applyHeaders(asyncHttpClient: AsyncHttpClient?, map: Map<String, String>?){

    }

    // 先移除同名请求头，再写入新值
    private fun putHeader(asyncHttpClient: AsyncHttpClient?, f: RequestBuilder?, key: String, value: String?) {
        try {
            value?.let {
                asyncHttpClient?.removeHeader(key)
                asyncHttpClient?.addHeader(key, value)
                f?.removeHeader(key)
                f?.addHeader(key, value)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
