package com.oblatia.framework.app;

import android.app.Application;
import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;

/**
 * The application context, as kept by {@link AppContextProvider}.
 */
public class AppContext {

    public static Context getContext() {
        return AppContextProvider.getContext();
    }

    public static Application getApplication() {
        return AppContextProvider.getApplication();
    }
}
