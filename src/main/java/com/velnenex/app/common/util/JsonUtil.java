package com.velnenex.app.common.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Maps as JSON.
 */
public class JsonUtil {

    public static JSONObject toJsonObject(Map<String, ?> map) {
        return map == null ? new JSONObject() : new JSONObject(map);
    }

    public static String toJsonString(Map<String, ?> map) {
        return toJsonObject(map).toString();
    }
}
