package com.oblatia.framework.ui.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Immersive (see-through) status bar for pages that draw under it, with dark or light text.
 * INSTANCE and impl are the same helper.
 */
public class ImmersiveStatusBarHelper {

    public static final ImmersiveStatusBarHelper INSTANCE = new ImmersiveStatusBarHelper();
    public static final ImmersiveStatusBarHelper impl = INSTANCE;

    private boolean disabled;

    public boolean isSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public boolean isDisabled() {
        return disabled || !isSupported();
    }

    public boolean isImmersiveEnabled() {
        return !isDisabled();
    }

    public void setTranslucent(Activity activity) {
        if (activity == null || !isSupported()) {
            return;
        }
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decor = window.getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark dark text (for a light page)
     */
    public void setStatusBarFontDark(Activity activity, boolean dark) {
        if (activity == null || !isSupported()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decor.setSystemUiVisibility(flags);
    }

    /**
     * Dark text on a see-through bar.
     */
    public void setDarkStatusBar(Activity activity, boolean translucent) {
        if (translucent) {
            setTranslucent(activity);
        }
        setStatusBarFontDark(activity, true);
    }

    /**
     * Light text on a see-through bar.
     */
    public void setLightStatusBar(Activity activity, boolean translucent) {
        if (translucent) {
            setTranslucent(activity);
        }
        setStatusBarFontDark(activity, false);
    }
}
