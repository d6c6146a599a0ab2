package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * Tapping the loading view after a failed load loads the page again.
 */
class LoadingViewClickListener implements View.OnClickListener {
    final WebViewFragment fragment;

    LoadingViewClickListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.initLogic(fragment.mUrl);
    }
}
