package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The title bar's close text closes the screen.
 */
class TitleCloseClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    TitleCloseClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
