package com.oblatia.sdk.core;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Screen measuring choices.
 */
public class ScreenUtils {

    /**
     * True when the real display height (with the system bars) should be used: in landscape,
     * where the app's display metrics leave the navigation bar out.
     */
    public static boolean useRealHeight(Context context) {
        if (context == null) {
            return false;
        }
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }
}
