package com.oblatia.sdk.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import org.aspectj.lang.JoinPoint;

/**
 * Network state: connected or not, wifi, the mobile generation, the operator.
 * getNetworkType: 0 none, 1 2G, 2 3G, 3 4G, 4 wifi.
 */
public class NetworkUtils {
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_2G = 1;
    public static final int NETWORK_3G = 2;
    public static final int NETWORK_4G = 3;
    public static final int NETWORK_WIFI = 4;

    /** The body the ContextAroundClosures run: the system service of that name. */
    static final Object contextAroundBody0(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object contextAroundBody1(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object contextAroundBody2(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object contextAroundBody3(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object contextAroundBody4(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    static final Object contextAroundBody5(Context context, String name, JoinPoint joinPoint) {
        return context.getSystemService(name);
    }

    /** The body the TelephonyAroundClosures run: the mobile network type. */
    static final int telephonyAroundBody0(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getNetworkType();
    }

    static final int telephonyAroundBody1(TelephonyManager manager, JoinPoint joinPoint) {
        return manager.getNetworkType();
    }

    private static NetworkInfo activeInfo(Context context) {
        if (context == null) {
            return null;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) contextAroundBody0(context,
                    Context.CONNECTIVITY_SERVICE, null);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            return null;
        }
    }

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected();
    }

    public static boolean isNetworkUnavailable(Context context) {
        return !isNetworkAvailable(context);
    }

    public static boolean isConnected(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean hasNetwork(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeInfo(context);
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = activeInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NETWORK_WIFI;
        }
        int subtype = info.getSubtype();
        try {
            TelephonyManager manager = (TelephonyManager) contextAroundBody1(context, Context.TELEPHONY_SERVICE, null);
            if (manager != null) {
                subtype = telephonyAroundBody0(manager, null);
            }
        } catch (Exception ignored) {
        }
        switch (subtype) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return NETWORK_2G;
            case TelephonyManager.NETWORK_TYPE_LTE:
            case TelephonyManager.NETWORK_TYPE_NR:
                return NETWORK_4G;
            default:
                return NETWORK_3G;
        }
    }

    public static int getNetType(Context context) {
        return getNetworkType(context);
    }

    /** "wifi", "2g", "3g", "4g" or "" when offline. */
    public static String getApn(Context context) {
        switch (getNetworkType(context)) {
            case NETWORK_WIFI:
                return "wifi";
            case NETWORK_2G:
                return "2g";
            case NETWORK_3G:
                return "3g";
            case NETWORK_4G:
                return "4g";
            default:
                return "";
        }
    }

    public static String getOperator(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) contextAroundBody2(context, Context.TELEPHONY_SERVICE, null);
            String operator = manager == null ? null : manager.getSimOperator();
            return operator == null ? "" : operator;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSimOperatorName(Context context) {
        try {
            TelephonyManager manager = (TelephonyManager) contextAroundBody3(context, Context.TELEPHONY_SERVICE, null);
            String name = manager == null ? null : manager.getSimOperatorName();
            return name == null ? "" : name;
        } catch (Exception e) {
            return "";
        }
    }
}
