package com.oblatia.framework.core;

import com.oblatia.framework.app.AppManager2;

/**
 * Gives the app's AppManager2 (the signed-in user and the app's own settings).
 */
public class AppManager2Holder {

    public static AppManager2 getInstance() {
        return AppManager2.getInstance();
    }
}
