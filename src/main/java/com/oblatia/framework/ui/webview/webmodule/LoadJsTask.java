/*
 * Runs a script in one web view that is fixed when the task is built, not in the module's current
 * view, so the script reaches the page it was built for. A null view skips the script.
 */
package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

class LoadJsTask implements Runnable {
    final WebApiModule webApiModule;
    final CustomWebView view;
    final String script;

    LoadJsTask(WebApiModule webApiModule, CustomWebView customWebView, String script) {
        this.webApiModule = webApiModule;
        this.view = customWebView;
        this.script = script;
    }

    @Override
    public void run() {
        if (this.view != null) {
            this.view.evaluateJavascript(this.script, null);
        }
    }
}
