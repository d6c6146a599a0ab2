/*
 * Stores objects as JSON text in MMKV, giving each key its own MMKV instance whose ID is the key
 * plus a fixed prefix. saveObject serializes with fastjson and passes the text to saveString;
 * getObject and getList read the text back and parse it into one object or a list. Every path
 * reaches storage through getMmkv. getMmkv opens an instance once and keeps it in a static map
 * shared by the whole process. When opening, it moves a same-named SharedPreferences file into the
 * instance unless the isDataMoved flag is already set.
 */
package com.oblatia.framework.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.mmkv.MMKV;

import java.io.Serializable;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 对象数据以json存储，存储在MMKV里
 */
@Deprecated
public class MmkvJsonStore {
    /**
     * Prefix for the MMKV ID: key "user" opens instance "serializable-user" and stores the value
     * under "user" inside it.
     */
    private static String keyPrefix = "serializable-";

    /**
     * 以json保存对象
     *
     * @param context
     * @param obj     方法参数
     * @param key     方法参数
     * @return boolean  返回类型
     */
    public static boolean saveObject(@NonNull Context context, @NonNull Serializable obj, @NonNull String key) {
        boolean success = false;
        String json = JSON.toJSONString(obj);
        success = saveString(context, json, key);
        return success;
    }

    // 按名称缓存已打开的 MMKV 实例
    private static Map<String, MMKV> caches = new ConcurrentHashMap<>();

    /**
     * Synchronized so two threads cannot open and migrate the same name at once; a cached instance
     * is returned without rechecking the flag.
     */
    private static synchronized MMKV getMmkv(Context context, @NonNull String fileName) {
        //兼容l旧数据
        if (caches.containsKey(fileName)) {
            return caches.get(fileName);
        }
        // openMmkv returns null if MMKV fails even after initialization; getBoolean then throws,
        // which saveString turns into false while the readers let it propagate.
        MMKV mmkv = MmkvManager.getInstance().openMmkv(fileName);
        if (!mmkv.getBoolean("isDataMoved", false)) {
            SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
            mmkv.importFromSharedPreferences(sp);
            sp.edit().clear().commit();
            mmkv.edit().putBoolean("isDataMoved", true);
        }
        caches.put(fileName, mmkv);
        return mmkv;
    }

    public static boolean saveString(@NonNull Context context, @NonNull String data, @NonNull String key) {
        boolean success = false;
        try {
            // A key that fails the isNull check returns false before any instance is opened.
            if (StringUtils.isNull(key)) {
                return false;
            }
            MMKV mmkv = getMmkv(context, keyPrefix + key);
            mmkv.putString(key, data);
            success = true;
        } catch (Exception e) {
            e.printStackTrace();
            success = false;
        }
        return success;
    }

    /**
     * 获取String
     *
     * @param context
     * @param key     方法参数
     * @return String  返回类型
     */
    public static String getString2(@NonNull Context context, @NonNull String key) {
        if (StringUtils.isNull(key)) {
            return null;
        }
        String json = null;
        MMKV mmkv = getMmkv(context, keyPrefix + key);
        json = mmkv.getString(key, "");
        return json;
    }

    /**
     * 获取某一个对象
     *
     * @param context
     * @param key     方法参数
     * @return T  返回类型
     */
    @Nullable
    public static <T> T getObject(@NonNull Context context, @NonNull String key, @NonNull Class<T> clazz) {
        T t = null;
        String json = getString2(context, key);
        if (!StringUtils.isNull(json)) {
            t = JSON.parseObject(json, clazz);
        }
        return t;
    }

    /**
     * 获取List
     *
     * @return List<T>  返回类型
     */
    @Nullable
    public static <T> List<T> getList(@NonNull Context context, @NonNull String key, @NonNull Class<T> clazz) {
        List<T> result = null;
        if (StringUtils.isNull(key)) {
            return null;
        }
        MMKV mmkv = getMmkv(context, keyPrefix + key);
        String json = mmkv.getString(key, "");
        if (!StringUtils.isNull(json)) {
            result = JSON.parseArray(json, clazz);
        }
        return result;
    }
}
