package com.oblatia.app.common.support;

import android.content.Context;

/**
 * The one {@link UtilSaver} of the app.
 */
public class UserManager extends UtilSaver {
    private static volatile UserManager sInstance;

    private UserManager() {
    }

    public static UserManager getInstance() {
        if (sInstance == null) {
            synchronized (UserManager.class) {
                if (sInstance == null) {
                    UserManager instance = new UserManager();
                    instance.setContext(currentApplication());
                    sInstance = instance;
                }
            }
        }
        return sInstance;
    }

    @Override
    public Context getContext() {
        if (context == null) {
            setContext(currentApplication());
        }
        return context;
    }

    private static Context currentApplication() {
        try {
            return (Context) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            return null;
        }
    }
}
