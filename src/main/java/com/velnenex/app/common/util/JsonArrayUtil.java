package com.velnenex.app.common.util;

import org.json.JSONArray;

import java.util.Collection;

/**
 * Collections as JSON arrays.
 */
public class JsonArrayUtil {

    public static JSONArray toJsonArray(Collection<?> items) {
        return items == null ? new JSONArray() : new JSONArray(items);
    }
}
