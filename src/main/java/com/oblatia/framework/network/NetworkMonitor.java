package com.oblatia.framework.network;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.sdk.core.NetworkUtils;

/**
 * The current network: connected or not, Wi-Fi or not, and its type
 * (ConnectivityManager.TYPE_*, -1 when none).
 */
public class NetworkMonitor {

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    private NetworkInfo activeNetwork() {
        Context context = AppContextProvider.getContext();
        if (context == null) {
            return null;
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    public boolean isWifi() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    public int getNetworkType() {
        NetworkInfo info = activeNetwork();
        return info == null || !info.isConnected() ? -1 : info.getType();
    }

    /** The network on the NetworkUtils.getNetworkType scale: 0 none, 1 2G, 2 3G, 3 4G, 4 Wi-Fi. */
    public int getNetworkStatus() {
        return NetworkUtils.getNetworkType(AppContextProvider.getContext());
    }
}
