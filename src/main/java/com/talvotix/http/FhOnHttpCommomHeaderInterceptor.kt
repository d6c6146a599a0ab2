/*
 * Base hooks for the interceptor installed in FhHttpCommonHeaderController; both default to doing
 * nothing, so a subclass overrides only what it needs.
 */
package com.talvotix.http

import com.loopj.android.http.AsyncHttpClient
import com.oblatia.sdk.common.http.mountain.RequestBuilder as RequestParams
import org.json.JSONObject

/**
 * 底层网络请求头处理接口，需要自行实现
 */
abstract class FhOnHttpCommomHeaderInterceptor {

    open fun fillHeaderMap(
        request: AsyncHttpClient? = null,
        map: MutableMap<String, String>?
    ): AsyncHttpClient? {
        // The default returns the request unchanged and leaves map untouched.
        return request;
    }

    open fun fillQuavolixHeaderMap(
        headers: MutableMap<String, String>? = null,
        params: RequestParams? = null,
        uriObject: JSONObject? = null,
        fastUriObject: com.alibaba.fastjson.JSONObject? = null
    ) {
    }
}
