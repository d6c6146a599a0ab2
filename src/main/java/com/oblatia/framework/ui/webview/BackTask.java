package com.oblatia.framework.ui.webview;

/**
 * The back step, run once the page had a moment to answer androidGetInfo: a page that asked to
 * close closes the screen; otherwise the history goes back, or the screen closes at its start.
 */
class BackTask implements Runnable {
    final WebViewFragment fragment;
    final WebViewJsBridge jsBridge;
    final boolean isBridge;
    final boolean force;

    BackTask(WebViewFragment fragment, WebViewJsBridge jsBridge, boolean isBridge, boolean force) {
        this.fragment = fragment;
        this.jsBridge = jsBridge;
        this.isBridge = isBridge;
        this.force = force;
    }

    @Override
    public void run() {
        try {
            if (jsBridge != null && jsBridge.isFinishActivity()) {
                fragment.finishActivity();
                return;
            }
            fragment.goBack(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
