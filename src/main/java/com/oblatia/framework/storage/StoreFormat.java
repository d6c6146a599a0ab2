/*
 * Reads and writes one string value inside JSON object text using org.json. Both methods log and
 * swallow JSONException: getJsonString then returns null, and putJsonString returns null when the
 * input text cannot be parsed.
 */
package com.oblatia.framework.storage;

import com.oblatia.sdk.core.LogUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在 JSON 字符串中按键读写值
 */
class StoreFormat {
    static String getJsonString(String str, String key) {
        JSONObject obj;
        String out = null;
        try {
            obj = new JSONObject(str);
            out = obj.getString(key);
        } catch (JSONException e) {
            LogUtils.logDebug("StoreFormat#formatJsonGet()#access data failed");
            e.printStackTrace();

        }
        return out;
    }

    static String putJsonString(String str, String key, String originValue) {
        JSONObject obj = null;
        // A null key or value returns null; a null str starts a new object, so key "a" with value
        // "1" gives {"a":"1"}, and an existing key is overwritten.
        if (originValue != null && key != null) {

            try {
                if (str == null) {
                    obj = new JSONObject();
                } else {
                    obj = new JSONObject(str);

                }
                obj.putOpt(key, originValue);
            } catch (JSONException e) {
                LogUtils.logDebug("StoreFormat#formatJsonSet()#access data failed");
                e.printStackTrace();

            }
            if (obj != null) {
                return obj.toString();
            }
        }

        return null;
    }
}
