/*
 * Runnable wrapper that, when run, calls initX5 on the WebViewController captured at construction.
 */
package com.oblatia.framework.ui.webview;

class TargetRunnable implements Runnable {
    final WebViewController target;

    TargetRunnable(WebViewController object) {
        target = object;
    }

    @Override
    public void run() {
        target.initX5();
    }
}
