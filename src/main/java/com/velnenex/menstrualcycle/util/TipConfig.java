package com.velnenex.menstrualcycle.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;

import com.oblatia.framework.context.AppContextProvider;

/**
 * App-wide start flags: the first start, the version code of the previous run and the launch count
 * that the rating prompt reads.
 */
public class TipConfig {
    private static final String PREFS_NAME = "tip_config";
    private static final String KEY_APP_FIRST_START = "app_first_start";
    private static final String KEY_VERSION_CODE = "version_code";
    private static final String KEY_GOOD_COMMENT = "good_comment_count";

    private static SharedPreferences prefs() {
        return AppContextProvider.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static int getCurrentVersionCode() {
        try {
            Context context = AppContextProvider.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
            return 0;
        }
    }

    /**
     * The version code saved by the previous run; 0 on a fresh install.
     */
    public static int getOldVersionCode() {
        return prefs().getInt(KEY_VERSION_CODE, 0);
    }

    /**
     * True when an older version ran before this one.
     */
    public static boolean isNewVersion() {
        int old = getOldVersionCode();
        return old > 0 && old < getCurrentVersionCode();
    }

    public static void saveVersionCode() {
        prefs().edit().putInt(KEY_VERSION_CODE, getCurrentVersionCode()).apply();
    }

    public static boolean isAppFirstStart() {
        return prefs().getBoolean(KEY_APP_FIRST_START, true);
    }

    public static void clearAppFirstStart() {
        prefs().edit().putBoolean(KEY_APP_FIRST_START, false).apply();
    }

    public static void incrementGoodComment() {
        prefs().edit().putInt(KEY_GOOD_COMMENT, getGoodCommentCount() + 1).apply();
    }

    public static int getGoodCommentCount() {
        return prefs().getInt(KEY_GOOD_COMMENT, 0);
    }

    public static void resetGoodComment(int count) {
        prefs().edit().putInt(KEY_GOOD_COMMENT, count).apply();
    }
}
