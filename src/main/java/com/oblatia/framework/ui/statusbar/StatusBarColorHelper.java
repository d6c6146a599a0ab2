package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.WindowManager;

/**
 * Status bar colour with an alpha, and the status bar's height.
 */
public class StatusBarColorHelper {

    /**
     * @param alpha 0 (colour as is) .. 255 (black)
     */
    public static void setColor(Activity activity, int color, int alpha) {
        setStatusBarColor(activity, color, alpha);
    }

    public static void setStatusBarColor(Activity activity, int color, int alpha) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        activity.getWindow().setStatusBarColor(darken(color, alpha));
    }

    private static int darken(int color, int alpha) {
        if (alpha <= 0) {
            return color;
        }
        float a = 1 - Math.min(255, alpha) / 255f;
        int r = (int) (Color.red(color) * a + 0.5);
        int g = (int) (Color.green(color) * a + 0.5);
        int b = (int) (Color.blue(color) * a + 0.5);
        return Color.argb(255, r, g, b);
    }

    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }
}
