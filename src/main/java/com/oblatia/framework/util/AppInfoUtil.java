package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * The app's package info and version name.
 */
public class AppInfoUtil {

    public static PackageInfo getPackageInfo(Context context) {
        return PackageUtil.getPackageInfo(context);
    }

    public static String getVersionName(Context context) {
        return PackageUtil.getVersionName(context);
    }
}
