package com.oblatia.common.apm.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

/**
 * Network type of the device for the metrics: 0 none, 1 wifi, 2 2G, 3 3G, 4 4G, 5 other mobile.
 */
public class ScreenChangeObserver {

    public static int getNetType(Context context) {
        if (context == null) {
            return 0;
        }
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            if (info == null || !info.isConnected()) {
                return 0;
            }
            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                return 1;
            }
            switch (info.getSubtype()) {
                case TelephonyManager.NETWORK_TYPE_GPRS:
                case TelephonyManager.NETWORK_TYPE_EDGE:
                case TelephonyManager.NETWORK_TYPE_CDMA:
                case TelephonyManager.NETWORK_TYPE_1xRTT:
                case TelephonyManager.NETWORK_TYPE_IDEN:
                    return 2;
                case TelephonyManager.NETWORK_TYPE_UMTS:
                case TelephonyManager.NETWORK_TYPE_EVDO_0:
                case TelephonyManager.NETWORK_TYPE_EVDO_A:
                case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
                    return 3;
                case TelephonyManager.NETWORK_TYPE_LTE:
                    return 4;
                default:
                    return 5;
            }
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * True when a network is connected (any type).
     */
    public static boolean isNetworkAvailable(Context context) {
        return getNetType(context) != 0;
    }
}
