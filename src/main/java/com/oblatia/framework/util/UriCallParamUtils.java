/*
 * Merges caller parameters into the JSON held in the intent extra "uri-call-param". It reads the
 * extra's "params" object, puts each map entry into it, overwriting equal keys, and writes back a
 * new object that holds only "params". The extra must hold a JSON object with a "params" object.
 */
package com.oblatia.framework.util;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.data.DilutionsResult;

import java.util.Map;

/**
 * URI 调用参数转化器
 *
 */
public class UriCallParamUtils {


    public static <T> void injectUriParams(DilutionsResult<T> request, Map<String, Object> params) throws Exception {
        Intent intent = request.getIntent();
        String query = intent.getStringExtra("uri-call-param");
        JSONObject object = JSON.parseObject(query);
        JSONObject paramsJson = object.getJSONObject("params");
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            String key = entry.getKey();
            Object value = entry.getValue();
            paramsJson.put(key, value);
        }
        // The rebuilt object keeps only "params", so any other top-level keys of the original
        // extra are dropped.
        object = new JSONObject();
        object.put("params", paramsJson);
        intent.putExtra("uri-call-param", JSON.toJSONString(object));
    }

}
