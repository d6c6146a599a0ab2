package com.oblatia.framework.summer;

import android.content.Context;

import org.json.JSONObject;

/**
 * Config-centre protocol: the JSON value stored under a config key, or null; getStatus is the
 * key's on/off switch (false when the key is absent).
 */
public interface IConfig {
    boolean getStatus(Context context, String key);

    JSONObject getValue(Context context, String key);
}
