package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.oblatia.framework.ui.R;

/**
 * Status bar of a screen: its colour, light (dark text) or dark mode, hidden or immersive.
 */
public class StatusBarController {

    private static final StatusBarController INSTANCE = new StatusBarController();

    public static StatusBarController getInstance() {
        return INSTANCE;
    }

    /**
     * The app's default: the title bar's colour with dark text.
     */
    public void applyStatusBar(Activity activity) {
        applyStatusBar(activity, true);
    }

    /**
     * @param lightMode whether the text is dark (on a light bar)
     */
    public void applyStatusBar(Activity activity, boolean lightMode) {
        if (activity == null) {
            return;
        }
        int color = activity.getResources().getColor(R.color.titlebar_bg_p4);
        setStatusBarColor(activity, color);
        setLightMode(activity, lightMode);
    }

    /**
     * Applies the default again, e.g. after a screen changed it.
     */
    public void refreshStatusBar(Activity activity) {
        applyStatusBar(activity);
    }

    public void setStatusBarColor(Activity activity, int color) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    /**
     * @param color       the colour on systems that can draw dark text on the bar
     * @param legacyColor the colour on older systems
     */
    public void setStatusBarColor(Activity activity, int color, int legacyColor) {
        setStatusBarColor(activity, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? color : legacyColor);
    }

    public void setLightMode(Activity activity, boolean lightMode) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (lightMode) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * @param lightMode dark text when true
     * @param immersive whether the content runs under the bar
     */
    public void setStatusBarStyle(Activity activity, boolean lightMode, boolean immersive) {
        if (immersive) {
            setImmersive(activity);
        }
        setLightMode(activity, lightMode);
    }

    public void setStatusBarTextMode(Activity activity, boolean lightMode, boolean immersive) {
        setStatusBarStyle(activity, lightMode, immersive);
    }

    /**
     * Content under a see-through status bar.
     */
    public void setImmersive(Activity activity) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    public void setStatusBarHidden(Activity activity, boolean hidden) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        if (hidden) {
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    /**
     * @param immersive when hiding, whether the content also runs under the bar's place
     */
    public void hideStatusBar(Activity activity, boolean immersive) {
        setStatusBarHidden(activity, true);
        if (immersive) {
            setImmersive(activity);
        }
    }
}
