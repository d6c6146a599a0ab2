package com.oblatia.framework.event;

import java.util.HashMap;

public class KeyedParams {
    public KeyedParams(String key) {
        this.key = key;
    }

    private String key;

    public String getKey() {
        return key;
    }

    public HashMap<String, Object> getParams() {
        return params;
    }

    /**
     * Starts as an empty map; setParams replaces it, and null is accepted.
     */
    private HashMap<String, Object> params = new HashMap<>();

    public void setParams(HashMap<String, Object> params) {
        this.params = params;
    }
}
