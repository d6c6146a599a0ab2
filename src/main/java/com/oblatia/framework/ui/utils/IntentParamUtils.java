package com.oblatia.framework.ui.utils;

import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.QuavolixDilutions;

/**
 * The parameters a page was opened with through a Dilutions route (the router's param extra,
 * a JSON text {"params":{...}}), with the plain extras as the fallback.
 */
public class IntentParamUtils {

    /** True when the intent came through a Dilutions route. */
    public static boolean hasUriData(Intent intent) {
        return intent != null && intent.hasExtra(QuavolixDilutions.KEY_PARAM);
    }

    /** The route parameter key, else the plain extra key, as text; null when neither is there. */
    public static String getParam(String key, Bundle extras) {
        if (key == null || extras == null) {
            return null;
        }
        String text = extras.getString(QuavolixDilutions.KEY_PARAM);
        if (text != null) {
            try {
                JSONObject wrapper = JSON.parseObject(text);
                JSONObject params = wrapper == null ? null : wrapper.getJSONObject("params");
                if (params != null && params.containsKey(key)) {
                    return params.getString(key);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Object value = extras.get(key);
        return value == null ? null : String.valueOf(value);
    }
}
