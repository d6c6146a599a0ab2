package com.oblatia.detector.core;

import android.content.Context;

import com.oblatia.framework.context.AppContextProvider;

/**
 * The application context the detector reads device facts with; taken from the app's context
 * provider when the detector is first used.
 */
public class AppContextHolder {
    public static Context context = AppContextProvider.getContext();
}
