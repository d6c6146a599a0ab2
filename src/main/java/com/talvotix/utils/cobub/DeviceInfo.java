package com.talvotix.utils.cobub;

import android.annotation.SuppressLint;
import android.provider.Settings;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Device ids for the statistics agent.
 */
public class DeviceInfo {

    /**
     * Android gives apps this fixed value instead of the Wi-Fi MAC address.
     */
    public static final String UNKNOWN_MAC = "02:00:00:00:00:00";

    @SuppressLint("HardwareIds")
    public static String getDeviceId() {
        String id = Settings.Secure.getString(AppContextProvider.getContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getWifiMac() {
        return UNKNOWN_MAC;
    }
}
