package com.oblatia.framework.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * The app's own package facts (name, version, signatures), whether another app is installed,
 * and how many times the app has been started (counted by the framework Application).
 */
public class AppUtil {

    public static final String PREF_NAME = "framework_app";
    public static final String KEY_LAUNCH_COUNT = "launch_count";

    public static PackageInfo getPackageInfo(Context context) {
        return PackageUtil.getPackageInfo(context);
    }

    public static PackageInfo getSignedPackageInfo(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
        } catch (PackageManager.NameNotFoundException e) {
            return getPackageInfo(context);
        }
    }

    public static String getVersionName(Context context) {
        return PackageUtil.getVersionName(context);
    }

    public static String getVersion(Context context) {
        return getVersionName(context);
    }

    public static int getVersionCode(Context context) {
        return PackageUtil.getVersionCode(context);
    }

    public static String getAppName(Context context) {
        ApplicationInfo info = context.getApplicationInfo();
        CharSequence label = info.loadLabel(context.getPackageManager());
        return label == null ? "" : label.toString();
    }

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * true when the package is this app's own (the name the context runs under).
     */
    public static boolean checkPackage(Context context, String packageName) {
        return packageName != null && packageName.equals(context.getPackageName())
                && isInstalled(context, packageName);
    }

    public static int getLaunchCount(Context context) {
        return context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).getInt(KEY_LAUNCH_COUNT, 0);
    }

    /** Counts one start of the app; returns the new count. */
    public static int increaseLaunchCount(Context context) {
        int count = getLaunchCount(context) + 1;
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit().putInt(KEY_LAUNCH_COUNT, count).apply();
        return count;
    }
}
