package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * Closes the screen from the title bar's close icon.
 */
class LeftCoolClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    LeftCoolClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
