package com.talvotix.http

import com.loopj.android.http.e_2
import com.oblatia.sdk.common.http.mountain.RequestParams
import org.json.JSONObject

/**
 * 底层网络请求头处理接口，需要自行实现
 */
abstract class FhOnHttpCommomHeaderInterceptor {

    open fun fillHeaderMap(
        request: e_2? = null,
        map: Map<String, String>?
    ): e_2? {
        return request;
    }

    open fun fillQuavolixHeaderMap(
        headers: Map<String, String>? = null,
        params: RequestParams? = null,
        uriObject: JSONObject? = null,
        fastUriObject: com.alibaba.fastjson.JSONObject? = null
    ) {
    }
}
