package com.oblatia.framework.context;

import android.content.Context;

/**
 * The application context, as kept by AppContextProvider.
 */
public class AppContextHolder {

    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
