package com.talvotix.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.util.ChannelUtil;

/**
 * App-level helpers of the rebate pages: the statistics info sent with requests and whether an
 * app is installed.
 */
public class AppUtils {

    /**
     * The statistics info of this install (channel, version, device), as ChannelUtil gives it.
     */
    public static String getStatInfo() {
        return ChannelUtil.getStatInfoV1(AppContextProvider.getContext());
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
