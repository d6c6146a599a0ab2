package com.oblatia.framework.context;

import android.content.Context;

/**
 * The framework's entry for the application context; the context itself is kept by
 * {@link AppContextProvider}.
 */
public class QuavolixFramework {

    public static Context getContext() {
        return AppContextProvider.getContext();
    }
}
