package com.oblatia.dilutions.utils;

import android.net.Uri;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.oblatia.dilutions.codec.ParamsCodec;

/**
 * The parameters of a route URI as a JSON object: the decoded "params" value, plus every
 * other query parameter as a string. Empty when there are none.
 */
public class ParamsParser {
    public static JSONObject parse(String url) {
        JSONObject object = new JSONObject();
        if (url == null) {
            return object;
        }
        try {
            Uri uri = Uri.parse(url);
            for (String name : uri.getQueryParameterNames()) {
                if ("params".equals(name)) {
                    String text = ParamsCodec.decode(uri.getQueryParameter(name));
                    if (text != null && text.trim().startsWith("{")) {
                        try {
                            object.putAll(JSON.parseObject(text));
                            continue;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                object.put(name, uri.getQueryParameter(name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }
}
