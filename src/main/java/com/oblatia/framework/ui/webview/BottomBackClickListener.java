package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The bottom bar's back button steps back in the page history.
 */
class BottomBackClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    BottomBackClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.goBack(true);
    }
}
