package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The mini-tool bar's back button: back in the page history, else close.
 */
class HomeBackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    HomeBackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleClickBack();
    }
}
