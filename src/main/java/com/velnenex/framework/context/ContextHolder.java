package com.velnenex.framework.context;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;

/**
 * The application context, as kept by AppContextProvider.
 */
public class ContextHolder {

    private static final ContextHolder INSTANCE = new ContextHolder();

    public static ContextHolder getInstance() {
        return INSTANCE;
    }

    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
