package com.oblatia.sdk.core;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Device facts: ids, model, OS, screen sizes and user agents.
 */
public class DeviceUtils {
    private static String sWebUserAgent;

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getModelCached() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The HTTP user agent of the system. */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }

    /** The WebView user agent set with {@link #setWebUserAgent}; the system's until then. */
    public static String getWebUserAgent() {
        return sWebUserAgent != null ? sWebUserAgent : getUserAgent();
    }

    public static void setWebUserAgent(String userAgent) {
        sWebUserAgent = userAgent;
    }

    public static String getAndroidId(Context context) {
        return UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.ANDROID_ID);
    }

    public static String getImei(Context context) {
        return UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.IMEI);
    }

    public static String getProvidersIMSI(Context context) {
        return UniqueIdUtils.getDeviceInfo(context, UniqueIdUtils.DEVICES_INFO.IMSI);
    }

    /** The device's id: the IMEI when the app may read it, else ANDROID_ID. */
    public static String getDeviceId(Context context) {
        String imei = getImei(context);
        return StringUtils.isEmpty(imei) ? getAndroidId(context) : imei;
    }

    public static String getIdentity(Context context) {
        return getDeviceId(context);
    }

    public static String getOpenUDID(Context context) {
        return getAndroidId(context);
    }

    /** The MAC address, which Android does not give apps: "". */
    public static String getEmptyString2(Context context) {
        return "";
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int getDisplayWidth(Context context) {
        return realMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return realMetrics(context).heightPixels;
    }

    private static DisplayMetrics realMetrics(Context context) {
        DisplayMetrics metrics = new DisplayMetrics();
        try {
            WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            manager.getDefaultDisplay().getRealMetrics(metrics);
            return metrics;
        } catch (Exception e) {
            return context.getResources().getDisplayMetrics();
        }
    }
}
