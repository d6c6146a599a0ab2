/*
 * Base for JSON-backed configs: keeps an enabled flag and the raw JSONObject, which getFilePath
 * returns. getInstance is an empty refresh hook that subclasses override.
 */
package com.oblatia.common;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * 基于 JSONObject 的配置基类
 */
public class JsonConfigHolder {
    private boolean enabled;

    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    @Nullable
    private JSONObject config;

    @Nullable
    public final JSONObject getFilePath() {
        return config;
    }

    public final void setConfig(@Nullable JSONObject config) {
        this.config = config;
    }

    public void getInstance() {
    }
}
