package com.oblatia.framework.ui.webview;

import android.content.Context;

/**
 * Sets up the app's web view support at start: the WebViewController with the default settings,
 * and the X5 core as far as WebViewController.x5Enabled allows.
 */
public class WebViewHelper {

    public static void init(Context context) {
        WebViewController.getInstance().init(context, WebViewSettings.builder().build(), null,
                WebViewController.x5Enabled);
    }
}
