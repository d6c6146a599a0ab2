package com.oblatia.app.common.door;

import android.content.Context;

import org.json.JSONObject;

/**
 * The server's switches ("doors"), read from the config list (see {@link ConfigReader}).
 */
public class DoorHelper {

    public static boolean getStatus(Context context, String key) {
        return ConfigReader.getStatus(context, key, false);
    }

    public static boolean getStatus(Context context, String key, boolean defaultValue) {
        return ConfigReader.getStatus(context, key, defaultValue);
    }

    /** The switch's whole entry as JSON text; null when there is none. */
    public static String getDoorContent(Context context, String key) {
        JSONObject entry = ConfigReader.getConfig(context, key);
        return entry == null ? null : entry.toString();
    }
}
