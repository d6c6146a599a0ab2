package com.oblatia.framework.core;

import com.oblatia.framework.app.AppManager;

/**
 * Gives the app's AppManager (the signed-in user and the app's own settings).
 */
public class AppManagerHolder {

    public static AppManager getInstance() {
        return AppManager.getInstance();
    }
}
