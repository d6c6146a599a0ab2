package com.oblatia.framework.ui.webview;

/**
 * Clears a page's load error a moment after it was shown, so the next load starts clean.
 */
class ErrorResetRunnable implements Runnable {
    final ContentWebViewClient client;

    ErrorResetRunnable(ContentWebViewClient client) {
        this.client = client;
    }

    @Override
    public void run() {
        client.setLoadError(false);
    }
}
