package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own package info.
 */
public class PackageUtil {

    public static PackageInfo getPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = context.getPackageName();
            info.versionName = "";
            return info;
        }
    }

    public static String getVersionName(Context context) {
        String name = getPackageInfo(context).versionName;
        return name == null ? "" : name;
    }

    public static int getVersionCode(Context context) {
        return getPackageInfo(context).versionCode;
    }
}
