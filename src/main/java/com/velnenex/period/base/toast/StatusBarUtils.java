package com.velnenex.period.base.toast;

import android.app.Activity;

import com.oblatia.framework.ui.statusbar.StatusBarController;

/**
 * Status bar colour of a screen, from a colour resource (dark text on light colours).
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int colorResId) {
        if (activity == null) {
            return;
        }
        int color = activity.getResources().getColor(colorResId);
        StatusBarController.getInstance().setStatusBarColor(activity, color);
        int r = (color >> 16) & 0xFF;
        int g = (color >> 8) & 0xFF;
        int b = color & 0xFF;
        StatusBarController.getInstance().setLightMode(activity, (0.299 * r + 0.587 * g + 0.114 * b) > 128);
    }
}
