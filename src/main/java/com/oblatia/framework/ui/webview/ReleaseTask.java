package com.oblatia.framework.ui.webview;

import android.view.ViewGroup;

/**
 * Destroys the web view of a closed screen, a moment after the screen went away.
 */
class ReleaseTask implements Runnable {
    final WebViewFragment fragment;

    ReleaseTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        try {
            if (fragment.mWebView != null) {
                if (fragment.mWebView.getParent() instanceof ViewGroup) {
                    ((ViewGroup) fragment.mWebView.getParent()).removeView(fragment.mWebView);
                }
                fragment.mWebView.destroy();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
