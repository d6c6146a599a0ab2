package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The back arrow shown as a close button closes the screen.
 */
class BackArrowCloseListener implements View.OnClickListener {
    final WebViewFragment fragment;

    BackArrowCloseListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
