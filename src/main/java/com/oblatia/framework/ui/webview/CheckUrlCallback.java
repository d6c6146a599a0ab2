package com.oblatia.framework.ui.webview;

import com.oblatia.app.common.callback.CommomCallBack;

/**
 * Loads the page once its url has been checked; the check answers with the url to load.
 */
class CheckUrlCallback implements CommomCallBack {
    final WebViewFragment fragment;

    CheckUrlCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        String url = result instanceof String ? (String) result : fragment.mUrl;
        fragment.initLogic(url);
    }
}
