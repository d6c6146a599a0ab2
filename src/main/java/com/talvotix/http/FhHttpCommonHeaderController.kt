/*
 * A single shared controller passes header filling on to one replaceable interceptor; until
 * setInterceptor is called, both fill methods do nothing. Exceptions thrown by the interceptor are
 * printed and swallowed, so they never reach the request path.
 */
package com.talvotix.http

import com.loopj.android.http.AsyncHttpClient
import com.oblatia.sdk.common.http.mountain.RequestBuilder as RequestParams
import org.json.JSONObject

/**
 * 定义请求头，底层拦截处理类
 */
class FhHttpCommonHeaderController private constructor(){

    companion object {
        /**
         * Created on first access; Kotlin's default lazy is synchronized, so every caller gets the
         * same instance.
         */
        val instance by lazy {
            return@lazy FhHttpCommonHeaderController()
        }
    }

    /**
     * Null means no header customization; each set replaces the previous interceptor, and null
     * clears it.
     */
    private var interceptor: FhOnHttpCommomHeaderInterceptor? = null

    fun setInterceptor(interceptor: FhOnHttpCommomHeaderInterceptor?) {
        this.interceptor = interceptor
    }

    fun fillHeaderMap(request: AsyncHttpClient? = null, map: MutableMap<String, String>?) {
        try {
            // The interceptor's returned client is discarded; only changes made to map or request
            // take effect.
            interceptor?.fillHeaderMap(request, map)
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }


        fun fillQuavolixHeaderMap(
        headers: MutableMap<String, String>? = null,
        params: RequestParams? = null,
        uriObject: JSONObject? = null,
        fastUriObject: com.alibaba.fastjson.JSONObject? = null
    ) {
        try {
            interceptor?.fillQuavolixHeaderMap(headers, params, uriObject, fastUriObject)
        } catch (ex: java.lang.Exception) {
            ex.printStackTrace()
        }
    }
}
