package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The bottom bar's forward button steps forward in the page history.
 */
class BottomForwardClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    BottomForwardClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.handleClickForward();
    }
}
