package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The mini-tool bar's close button closes the screen.
 */
class CloseClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    CloseClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
