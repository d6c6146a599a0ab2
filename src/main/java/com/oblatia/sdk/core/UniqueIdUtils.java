package com.oblatia.sdk.core;

import android.annotation.SuppressLint;
import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Device identifiers. Android gives apps no MAC, IMEI or IMSI (they read as "" without the
 * privileged permission); ANDROID_ID is the one id an app gets.
 */
public class UniqueIdUtils {

    public enum DEVICES_INFO {
        MAC, IMEI, IMSI, ANDROID_ID
    }

    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getDeviceInfo(Context context, DEVICES_INFO info) {
        if (context == null || info == null) {
            return "";
        }
        try {
            switch (info) {
                case ANDROID_ID: {
                    String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                    return id == null ? "" : id;
                }
                case IMSI: {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String imsi = manager == null ? null : manager.getSubscriberId();
                    return imsi == null ? "" : imsi;
                }
                case IMEI: {
                    TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String imei = manager == null ? null : manager.getDeviceId();
                    return imei == null ? "" : imei;
                }
                default:
                    return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    /** Every id, keyed by the DEVICES_INFO name. */
    public static Map<String, String> getDeviceInfo(Context context) {
        Map<String, String> map = new HashMap<>();
        for (DEVICES_INFO info : DEVICES_INFO.values()) {
            map.put(info.name(), getDeviceInfo(context, info));
        }
        return map;
    }
}
