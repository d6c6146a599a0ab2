package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The close icon of a /web/pure page closes the screen.
 */
class FloatCloseListener implements View.OnClickListener {
    final WebViewFragment fragment;

    FloatCloseListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.finishActivity();
    }
}
