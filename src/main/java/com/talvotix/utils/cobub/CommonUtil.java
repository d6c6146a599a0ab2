package com.talvotix.utils.cobub;

import com.talvotix.utils.AppSettingUtil;

/**
 * The statistics agent's app settings.
 */
public class CommonUtil {

    /**
     * The key the app reports its statistics under.
     */
    public static String getAppKey() {
        return AppSettingUtil.getInstance().getAnalyticsAppId();
    }
}
