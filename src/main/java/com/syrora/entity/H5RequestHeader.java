package com.syrora.entity;

import java.util.Map;

/**
 * The request headers handed to a page's script, so it can send its requests as the app does.
 */
public class H5RequestHeader extends CommonH5Entity {

    private static final long serialVersionUID = 4519512478262010327L;

    private Map data;

    public Map getData() {
        return data;
    }

    public void setData(Map data) {
        this.data = data;
    }
}
