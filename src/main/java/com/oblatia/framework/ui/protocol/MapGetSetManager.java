package com.oblatia.framework.ui.protocol;

import android.content.Context;
import android.content.SharedPreferences;

import com.oblatia.app.common.callback.CommomCallBack;

import org.json.JSONObject;

import java.util.Iterator;

/**
 * The key-value store web pages keep on this machine (/map/set, /map/get): /map/set takes a JSON
 * object whose entries are stored, /map/get answers the value of one key ("" when unset); a get
 * that is not a plain get (isMapGet false) also removes the key.
 */
public class MapGetSetManager {
    private static final String PREFS = "web_map_store";
    private final SharedPreferences prefs;

    public MapGetSetManager(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void handleMapSet(String json) {
        if (json == null) {
            return;
        }
        try {
            JSONObject object = new JSONObject(json);
            SharedPreferences.Editor editor = prefs.edit();
            Iterator<String> keys = object.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                editor.putString(key, object.optString(key));
            }
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handleMapGet(String key, boolean isMapGet, CommomCallBack callback) {
        String value = key == null ? "" : prefs.getString(key, "");
        if (!isMapGet && key != null) {
            prefs.edit().remove(key).apply();
        }
        if (callback != null) {
            callback.onResult(value);
        }
    }
}
