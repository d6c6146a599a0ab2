package com.oblatia.framework.common;

import android.content.Context;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.summer.IFramework;
import com.oblatia.framework.summer.ProtocolInterpreter;

/**
 * Which app of the family is running, and its environment. The framework serves several apps;
 * this build is the period calendar app (package com.velnenex.menstrualcycle), so
 * isPeriodApp() is true and the other app checks are false.
 */
public class AppEnvironment {

    public static final String PERIOD_APP_PACKAGE = "com.velnenex.menstrualcycle";
    /** Identity modes, as IFramework.getMode() returns them. */
    public static final int MODE_PREGNANCY = 1;
    public static final int MODE_MOTHER = 3;

    private static String packageName() {
        Context context = AppContextProvider.getContext();
        return context == null ? PERIOD_APP_PACKAGE : context.getPackageName();
    }

    private static ConfigManager config() {
        return ConfigManager.getInstance(AppContextProvider.getContext());
    }

    public static boolean isPeriodApp() {
        return packageName().startsWith(PERIOD_APP_PACKAGE);
    }

    public static boolean isMainApp() {
        return false;
    }

    public static boolean isPrimaryApp() {
        return isMainApp();
    }

    public static boolean isLingganApp() {
        return isMainApp();
    }

    public static boolean isCompanionApp() {
        return false;
    }

    public static boolean isSecondaryApp() {
        return false;
    }

    public static boolean isTertiaryApp() {
        return false;
    }

    public static boolean isLiteApp() {
        return false;
    }

    public static boolean isToolApp() {
        return false;
    }

    public static boolean isPartnerApp() {
        return false;
    }

    public static boolean isPregnancyApp() {
        return false;
    }

    public static boolean isYunqiApp() {
        return isPregnancyApp();
    }

    public static boolean isYunqiVariantApp() {
        return false;
    }

    public static boolean isParentingApp() {
        return false;
    }

    public static boolean isYuerApp() {
        return isParentingApp();
    }

    public static boolean isTeenApp() {
        return false;
    }

    public static boolean isCommunityApp() {
        return false;
    }

    public static boolean isYouzijieApp() {
        return false;
    }

    public static boolean isOverseas() {
        return false;
    }

    // ---- style

    public static boolean isNewStyle() {
        return true;
    }

    public static boolean isGrayStyle() {
        return false;
    }

    public static boolean isRoundedDialogApp() {
        return isPeriodApp();
    }

    public static boolean isSecondaryRoundedDialogApp() {
        return false;
    }

    public static boolean isDialogEnabled() {
        return true;
    }

    public static boolean shouldCheckStatusBar() {
        return true;
    }

    public static boolean useNewImageLoader() {
        return true;
    }

    // ---- user state, through the framework protocol

    public static boolean isNightMode() {
        return ProtocolInterpreter.getDefault().create(IFramework.class).isNightMode();
    }

    public static boolean isInPregnancyMode() {
        return ProtocolInterpreter.getDefault().create(IFramework.class).getMode() == MODE_PREGNANCY;
    }

    public static boolean isInBabyMode() {
        return ProtocolInterpreter.getDefault().create(IFramework.class).getMode() == MODE_MOTHER;
    }

    // ---- environment

    public static boolean isDebug() {
        return config().isDebug();
    }

    public static boolean isDebugMode() {
        return isDebug();
    }

    public static boolean isTestEnvironment() {
        return config().isTestEnv();
    }

    public static boolean isPreviewEnvironment() {
        return config().isPreEnv();
    }
}
