/*
 * Runs a script in the module's current web view on the thread that runs this task, and does
 * nothing while no web view is bound.
 */
package com.oblatia.framework.ui.webview.webmodule;

class EvaluateJsTask implements Runnable {
    final WebApiModule webApiModule;
    final String script;

    EvaluateJsTask(WebApiModule webApiModule, String script) {
        this.webApiModule = webApiModule;
        this.script = script;
    }

    @Override
    public void run() {
        if (this.webApiModule.webView != null) {
            this.webApiModule.webView.evaluateJavascript(this.script, null);
        }
    }
}
