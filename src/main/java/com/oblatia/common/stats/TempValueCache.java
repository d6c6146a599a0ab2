/*
 * Process-wide, lazily created string store keyed by name, with COLD_START_KEY as a predefined
 * key. Values can only be added by appending. They are read either with consumeValue, which
 * removes them, or with getValue, which keeps them; both return an empty string for a missing or
 * empty key.
 */
package com.oblatia.common.stats;

import com.oblatia.sdk.core.StringUtils;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TempValueCache {
    private static TempValueCache instance;
    private Map<String, String> cache = Collections.synchronizedMap(new HashMap<String, String>());
    public static final String COLD_START_KEY = "COLD_START";

    public static synchronized TempValueCache getInstance() {
        if (instance == null) {
            instance = new TempValueCache();
        }
        return instance;
    }

    /**
     * 获取后清除
     */
    public String consumeValue(String key) {
        try {
            if (StringUtils.isEmpty(key)) {
                return "";
            }
            if (cache.containsKey(key)) {
                String value = cache.get(key);
                cache.remove(key);
                return value;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }


    public void appendValue(String key, String value) {
        try {
            // Empty keys and values are ignored, so stored values are never empty.
            if (StringUtils.isEmpty(key) || StringUtils.isEmpty(value)) {
                return;
            }
            // Locks the map itself, which is the lock its synchronized wrapper uses, so the read
            // and the write of an append happen as one step.
            synchronized (cache) {
                if (cache.containsKey(key)) {
                    // E.g. appending "a" then "b" under one key stores "ab".
                    String resultValue = cache.get(key) + value;
                    cache.put(key, resultValue);
                } else {
                    cache.put(key, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取后不清除
     */
    public String getValue(String key) {
        try {
            if (StringUtils.isEmpty(key)) {
                return "";
            }
            if (cache.containsKey(key)) {
                return cache.get(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }
}
