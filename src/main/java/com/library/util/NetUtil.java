package com.library.util;

import android.content.Context;
import android.widget.Toast;

import com.oblatia.sdk.core.NetworkUtils;

/**
 * Network checks; the variants with a flag tell the user when there is no network.
 */
public class NetUtil {
    public static final String NO_NETWORK = "网络不给力，请检查网络";

    public static boolean isNetworkAvailable(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context, boolean showToast) {
        boolean available = NetworkUtils.isNetworkAvailable(context);
        if (!available && showToast && context != null) {
            Toast.makeText(context, NO_NETWORK, Toast.LENGTH_SHORT).show();
        }
        return available;
    }

    public static boolean checkNetwork(Context context, boolean showToast) {
        return isNetworkAvailable(context, showToast);
    }

    public static boolean checkNetworkAvailable(Context context, boolean showToast) {
        return isNetworkAvailable(context, showToast);
    }

    public static boolean isNetworkConnected(Context context) {
        return NetworkUtils.isNetworkAvailable(context);
    }

    /** Tells the user there is no network when that is so. */
    public static void updateNetworkState(Context context) {
        isNetworkAvailable(context, true);
    }

    /** The network type of {@link NetworkUtils#getNetworkType}. */
    public static Object getNetworkStatus(Context context) {
        return NetworkUtils.getNetworkType(context);
    }
}
