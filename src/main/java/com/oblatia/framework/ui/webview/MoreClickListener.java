package com.oblatia.framework.ui.webview;

import android.view.View;

import com.tencent.smtt.sdk.WebView;

/**
 * The mini-tool bar's "more" button: tells the page (onMoreClick, with the protocol uri the page
 * was opened with) so it can show its menu of more entries.
 */
class MoreClickListener implements View.OnClickListener {
    final WebViewFragment fragment;
    final boolean show;
    final String dilutionUri;

    MoreClickListener(WebViewFragment fragment, boolean show, String dilutionUri) {
        this.fragment = fragment;
        this.show = show;
        this.dilutionUri = dilutionUri;
    }

    @Override
    public void onClick(View v) {
        if (fragment.mWebView == null) {
            return;
        }
        OblaTiaJSBridgeUtil.getInstance().dispatchListener((WebView) fragment.mWebView, "onMoreClick",
                show ? dilutionUri : "");
    }
}
