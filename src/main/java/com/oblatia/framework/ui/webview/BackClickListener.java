package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The title bar's back arrow: back in the page history, else close.
 */
class BackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    BackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleClickBack();
    }
}
