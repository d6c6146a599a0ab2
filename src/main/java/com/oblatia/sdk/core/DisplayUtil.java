package com.oblatia.sdk.core;

import android.content.Context;

import com.velnenex.sdk.core.DeviceUtil;

/**
 * dp to px, the screen width and the device ids.
 */
public class DisplayUtil {

    public static int dip2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dp2px(Context context, float dp) {
        return dip2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** The device's ANDROID_ID. */
    public static String getDeviceId(Context context) {
        return UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.ANDROID_ID);
    }

    public static String getMacAddress(Context context) {
        return DeviceUtil.getMacAddress(context);
    }
}
