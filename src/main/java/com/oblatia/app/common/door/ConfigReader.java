package com.oblatia.app.common.door;

import android.content.Context;

import com.oblatia.framework.storage.NamedPrefStore;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Reads the server's config list that ConfigManager stores ("config_new_list" store, body
 * data.confList.&lt;type&gt;). An entry outside its validity window counts as missing. An entry's
 * "status" tells whether it is switched on; its "list" object holds the values.
 */
public class ConfigReader {
    private static final String STORE_NAME = "config_new_list";
    private static final String DATA_KEY = "config_new_list_data";

    private static JSONObject entry(Context context, String type) {
        if (context == null || type == null) {
            return null;
        }
        try {
            String data = new NamedPrefStore(context, STORE_NAME).getString(DATA_KEY, null);
            if (data == null) {
                return null;
            }
            JSONObject body = new JSONObject(data);
            JSONObject dataObject = body.optJSONObject("data");
            JSONObject confList = dataObject == null ? null : dataObject.optJSONObject("confList");
            JSONObject entry = confList == null ? null : confList.optJSONObject(type);
            if (entry == null) {
                return null;
            }
            JSONObject validity = entry.optJSONObject("validity");
            if (validity != null) {
                long start = parseTime(validity.optString("start_time"));
                long end = parseTime(validity.optString("end_time"));
                long now = System.currentTimeMillis();
                if (start > 0 && end > 0 && (now < start || now > end)) {
                    return null;
                }
            }
            return entry;
        } catch (Exception e) {
            return null;
        }
    }

    private static long parseTime(String text) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(text).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasConfig(Context context, String type) {
        return entry(context, type) != null;
    }

    public static JSONObject getConfig(Context context, String type) {
        return entry(context, type);
    }

    public static JSONObject getConfigJson(Context context, String type) {
        return entry(context, type);
    }

    public static JSONObject getJsonObject(Context context, String type) {
        return entry(context, type);
    }

    /** A value of the entry's "list"; null when there is none. */
    public static Object getValue(Context context, String type, String key) {
        JSONObject entry = entry(context, type);
        JSONObject list = entry == null ? null : entry.optJSONObject("list");
        return list == null ? null : list.opt(key);
    }

    /** The entry's "status" (a non-zero number or true); the default when there is no entry or status. */
    public static boolean getStatus(Context context, String type, boolean defaultValue) {
        JSONObject entry = entry(context, type);
        if (entry == null || !entry.has("status")) {
            return defaultValue;
        }
        Object status = entry.opt("status");
        if (status instanceof Boolean) {
            return (Boolean) status;
        }
        if (status instanceof Number) {
            return ((Number) status).intValue() != 0;
        }
        return "1".equals(String.valueOf(status)) || "true".equalsIgnoreCase(String.valueOf(status));
    }

    public static boolean getStatus(Context context, String type) {
        return getStatus(context, type, false);
    }

    public static boolean isSwitchOn(Context context, String type) {
        return getStatus(context, type, false);
    }

    public static boolean isEnabled(Context context, String type) {
        return getStatus(context, type, false);
    }

    public static boolean isEnabled(Context context, String type, boolean defaultValue) {
        return getStatus(context, type, defaultValue);
    }

    public static boolean getBoolean(Context context, String type) {
        return getStatus(context, type, false);
    }

    public static boolean getBoolean(Context context, String type, boolean defaultValue) {
        return getStatus(context, type, defaultValue);
    }
}
