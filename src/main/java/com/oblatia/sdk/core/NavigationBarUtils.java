package com.oblatia.sdk.core;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.WindowInsets;

/**
 * Screen shape checks.
 */
public class NavigationBarUtils {

    /** True when the screen has a cutout (notch) at the activity's window; false when unknown. */
    public static boolean isNotch(Context context) {
        if (!(context instanceof Activity) || Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            return false;
        }
        try {
            WindowInsets insets = ((Activity) context).getWindow().getDecorView().getRootWindowInsets();
            DisplayCutout cutout = insets == null ? null : insets.getDisplayCutout();
            return cutout != null && !cutout.getBoundingRects().isEmpty();
        } catch (Exception e) {
            return false;
        }
    }
}
