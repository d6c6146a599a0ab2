package com.velnenex.app.common.config;

import com.oblatia.app.common.support.UserManager;

/**
 * The app's configuration values.
 */
public class AppConfigManager {
    private static final AppConfigManager INSTANCE = new AppConfigManager();

    public static AppConfigManager getInstance() {
        return INSTANCE;
    }

    /** The app id the server knows this app by. */
    public String getPlatFormAppId() {
        return UserManager.getInstance().getPlatFormAppId();
    }
}
