package com.oblatia.framework.summer;

import android.content.Context;

import org.json.JSONObject;

/**
 * Door (server switch) protocol (key "DoorProtocolKey").
 */
public interface IDoor {
    JSONObject getValue(Context context, String key);

    String getDoorString(Context context, String key);

    boolean getStatus(Context context, String key, boolean defaultValue);

    boolean getStatus(Context context, String key);
}
