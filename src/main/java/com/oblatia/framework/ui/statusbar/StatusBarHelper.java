package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.framework.ui.R;

/**
 * Colours the status bar of a screen like its title bar (light bar, dark icons).
 */
public class StatusBarHelper {

    public static final StatusBarHelper INSTANCE = new StatusBarHelper();

    public static StatusBarHelper getInstance() {
        return INSTANCE;
    }

    /**
     * Status bar in the title bar's colour.
     */
    public void setStatusBar(Activity activity) {
        if (activity == null) {
            return;
        }
        setStatusBarColor(activity, activity.getResources().getColor(R.color.titlebar_bg_p4));
    }

    /**
     * Status bar in the given colour, with the title bar (if any) in the same colour.
     */
    public void setStatusBarWithTitleBar(Activity activity, View titleBar, int color) {
        if (activity == null) {
            return;
        }
        setStatusBarColor(activity, color);
        if (titleBar != null) {
            titleBar.setBackgroundColor(color);
        }
    }

    /**
     * Whether the screen uses the app's compat (AppCompat) theme, whose status bar is styled by the
     * theme's colours.
     */
    public boolean isCompatTheme(Activity activity) {
        if (activity == null) {
            return false;
        }
        try {
            int themeRes = activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource();
            if (themeRes == 0) {
                themeRes = activity.getApplicationInfo().theme;
            }
            if (themeRes == 0) {
                return false;
            }
            String name = activity.getResources().getResourceEntryName(themeRes);
            return name != null && name.contains("AppCompat");
        } catch (Exception e) {
            return false;
        }
    }

    private void setStatusBarColor(Activity activity, int color) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int flags = decor.getSystemUiVisibility();
            if (isLight(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    private boolean isLight(int color) {
        double luminance = (0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color)) / 255;
        return luminance > 0.5;
    }
}
