package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.StringUtils;

/**
 * 对象数据以json存储，存储在SharedPreferences里: key "user" is stored under entry "user" in the
 * preferences named "serializable-user" (the layout MmkvJsonStore imports from).
 */
public class JsonStore {
    private static final String KEY_PREFIX = "serializable-";

    private static SharedPreferences getPrefs(Context context, String key) {
        return context.getSharedPreferences(KEY_PREFIX + key, Context.MODE_PRIVATE);
    }

    /** Saves obj as json; false for an empty key or a write error. */
    public static boolean saveObject(@NonNull Context context, @NonNull Object obj, @NonNull String key) {
        try {
            return saveString(context, JSON.toJSONString(obj), key);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean saveString(@NonNull Context context, @NonNull String data, @NonNull String key) {
        try {
            if (StringUtils.isNull(key)) {
                return false;
            }
            return getPrefs(context, key).edit().putString(key, data).commit();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /** The stored json; null for an empty key, "" when nothing is stored. */
    public static String getString(@NonNull Context context, @NonNull String key) {
        if (StringUtils.isNull(key)) {
            return null;
        }
        return getPrefs(context, key).getString(key, "");
    }
}
