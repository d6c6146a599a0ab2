package com.talvotix.utils;

import com.oblatia.framework.context.AppContextProvider;

/**
 * Settings of the app that hosts the rebate pages: the id it reports statistics under, its
 * platform, and whether it is the rebate app itself (it is not: the pages live inside the
 * calendar app).
 */
public class AppSettingUtil {

    private static final String PLATFORM_ANDROID = "android";

    private static volatile AppSettingUtil instance;

    public static AppSettingUtil getInstance() {
        if (instance == null) {
            synchronized (AppSettingUtil.class) {
                if (instance == null) {
                    instance = new AppSettingUtil();
                }
            }
        }
        return instance;
    }

    /**
     * The host app's package name.
     */
    public String getAnalyticsAppId() {
        return AppContextProvider.getContext().getPackageName();
    }

    public String getAppPlatform() {
        return PLATFORM_ANDROID;
    }

    public boolean isFanhuanApp() {
        return false;
    }
}
