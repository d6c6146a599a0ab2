package com.oblatia.sdk.core;

import android.content.Context;

/**
 * Network checks (see {@link NetworkUtils}).
 */
public class NetworkUtil {

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isWifi(Context context) {
        return NetworkUtils.isWifi(context);
    }
}
