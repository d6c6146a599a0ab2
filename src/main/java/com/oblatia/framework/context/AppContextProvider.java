package com.oblatia.framework.context;

import android.app.Application;
import android.content.Context;

/**
 * Holds the application (set once at start by the Application through
 * {@link #init(Context)}) for code that has no Context of its own.
 */
public class AppContextProvider {

    private static volatile Context sContext;
    private static volatile Application sApplication;
    private static final AppContextProvider INSTANCE = new AppContextProvider();

    public static AppContextProvider getInstance() {
        return INSTANCE;
    }

    /**
     * Keeps the application context, never the caller's own context.
     */
    public static void init(Context context) {
        if (context == null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (app == null) {
            app = context;
        }
        sContext = app;
        if (app instanceof Application) {
            sApplication = (Application) app;
        } else if (context instanceof Application) {
            sApplication = (Application) context;
        }
    }

    public static void setApplication(Application application) {
        if (application == null) {
            return;
        }
        sApplication = application;
        sContext = application;
    }

    public static Context getContext() {
        return sContext;
    }

    public static Context getAppContext() {
        return sContext;
    }

    public static Context getApplicationContext() {
        return sContext;
    }

    public static Application getApplication() {
        return sApplication;
    }
}
