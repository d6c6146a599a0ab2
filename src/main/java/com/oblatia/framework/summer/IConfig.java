package com.oblatia.framework.summer;

import android.content.Context;

import org.json.JSONObject;

/**
 * Config-centre protocol: the JSON value stored under a config key, or null.
 */
public interface IConfig {
    JSONObject getValue(Context context, String key);
}
