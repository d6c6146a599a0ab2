package com.oblatia.framework.ui.webview;

import android.widget.ImageView;

/**
 * The back and forward buttons of the web screen's bottom bar: each is enabled (and fully
 * opaque) only while the page history allows that step.
 */
public class WebViewBottomBarController {
    private static final float DISABLED_ALPHA = 0.3f;
    private final ImageView back;
    private final ImageView forward;

    public WebViewBottomBarController(ImageView back, ImageView forward) {
        this.back = back;
        this.forward = forward;
        updateNavigation(false, false);
    }

    public void updateNavigation(boolean canGoBack, boolean canGoForward) {
        apply(back, canGoBack);
        apply(forward, canGoForward);
    }

    private static void apply(ImageView view, boolean enabled) {
        if (view == null) {
            return;
        }
        view.setEnabled(enabled);
        view.setAlpha(enabled ? 1f : DISABLED_ALPHA);
    }
}
