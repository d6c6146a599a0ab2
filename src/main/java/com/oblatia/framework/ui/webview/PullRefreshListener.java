package com.oblatia.framework.ui.webview;

import com.oblatia.framework.ui.widgets.pulltorefreshview.PullToRefreshBase;

/**
 * Pulling the page down reloads it; the pull header is closed again a moment later.
 */
class PullRefreshListener implements PullToRefreshBase.OnRefreshListener {
    final WebViewFragment fragment;

    PullRefreshListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reload();
        fragment.hidePullToRefresh();
    }
}
