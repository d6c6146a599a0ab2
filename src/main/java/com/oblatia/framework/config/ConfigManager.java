package com.oblatia.framework.config;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;

import com.oblatia.framework.context.AppContextProvider;

/**
 * The app's environment switch (production, pre-production "yf", test, test-qa, dev) and the
 * debug switches. The environment is kept in the preference file "framework_config"; a fresh
 * install runs against production. HostConfig maps the server hosts of the chosen environment.
 */
public class ConfigManager {

    public enum Environment {
        PRODUCT, PRE_PRODUCT, TEST, TEST_QA, DEV
    }

    public static final String PREF_NAME = "framework_config";
    public static final String KEY_ENVIRONMENT = "environment";
    public static final String KEY_SCALPEL = "scalpel_enabled";
    public static final String KEY_X5 = "x5_enabled";
    public static final String KEY_3D = "3d_enabled";

    private static volatile ConfigManager sInstance;
    private final Context mContext;

    private ConfigManager(Context context) {
        mContext = context;
    }

    public static ConfigManager getInstance(Context context) {
        if (sInstance == null) {
            synchronized (ConfigManager.class) {
                if (sInstance == null) {
                    Context app = context != null ? context : AppContextProvider.getContext();
                    if (app != null && app.getApplicationContext() != null) {
                        app = app.getApplicationContext();
                    }
                    sInstance = new ConfigManager(app);
                }
            }
        }
        return sInstance;
    }

    public static ConfigManager from(Context context) {
        return getInstance(context);
    }

    public static boolean isDebug(Context context) {
        return getInstance(context).isDebug();
    }

    private SharedPreferences prefs() {
        Context context = mContext != null ? mContext : AppContextProvider.getContext();
        return context == null ? null : context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    private boolean getFlag(String key, boolean defValue) {
        SharedPreferences prefs = prefs();
        return prefs == null ? defValue : prefs.getBoolean(key, defValue);
    }

    public Environment getEnvironment() {
        SharedPreferences prefs = prefs();
        String name = prefs == null ? null : prefs.getString(KEY_ENVIRONMENT, null);
        if (name != null) {
            try {
                return Environment.valueOf(name);
            } catch (IllegalArgumentException ignore) {
            }
        }
        return Environment.PRODUCT;
    }

    public void setEnvironment(Environment environment) {
        SharedPreferences prefs = prefs();
        if (prefs != null && environment != null) {
            prefs.edit().putString(KEY_ENVIRONMENT, environment.name()).commit();
        }
    }

    /** A debuggable build. */
    public boolean isDebug() {
        Context context = mContext != null ? mContext : AppContextProvider.getContext();
        return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public boolean isDebugMode() {
        return isDebug();
    }

    public boolean isProduct() {
        return getEnvironment() == Environment.PRODUCT;
    }

    public boolean isProduction() {
        return isProduct();
    }

    public boolean isProductEnv() {
        return isProduct();
    }

    public boolean isPreProduct() {
        return getEnvironment() == Environment.PRE_PRODUCT;
    }

    public boolean isPreEnv() {
        return isPreProduct();
    }

    public boolean isYfEnv() {
        return isPreProduct();
    }

    public boolean isTestEnv() {
        return getEnvironment() == Environment.TEST;
    }

    public boolean isTest() {
        return isTestEnv();
    }

    public boolean isQaTest() {
        return getEnvironment() == Environment.TEST_QA;
    }

    public boolean isReleaseTest() {
        return isQaTest();
    }

    public boolean isDevMode() {
        return getEnvironment() == Environment.DEV;
    }

    /** Any environment other than production. */
    public boolean isTestMode() {
        return !isProduct();
    }

    public boolean isLogEnabled() {
        return isDebug() || isTestMode();
    }

    public boolean isScalpelEnabled() {
        return getFlag(KEY_SCALPEL, false);
    }

    public boolean isX5Enabled() {
        return getFlag(KEY_X5, false);
    }

    public boolean is3DEnabled() {
        return getFlag(KEY_3D, false);
    }
}
