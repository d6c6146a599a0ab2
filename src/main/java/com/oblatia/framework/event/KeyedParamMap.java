package com.oblatia.framework.event;

import java.util.HashMap;

/**
 * @see KeyedParams
 * 带有key的参数，与它功能一样。
 */
public class KeyedParamMap {

    private String key;
    private HashMap<String, Object> params = new HashMap<>();

    public KeyedParamMap(String keyClass) {
        this.key = keyClass;
    }

    public String getKey() {
        return key;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Replaces the whole map rather than merging, so maps returned earlier by getParams are no
     * longer the one held.
     */
    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
