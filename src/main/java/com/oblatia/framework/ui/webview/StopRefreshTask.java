package com.oblatia.framework.ui.webview;

/**
 * Closes the pull-to-refresh header of the web screen.
 */
class StopRefreshTask implements Runnable {
    final WebViewFragment fragment;

    StopRefreshTask(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.pull_scrollview != null) {
            fragment.pull_scrollview.onRefreshComplete();
        }
    }
}
