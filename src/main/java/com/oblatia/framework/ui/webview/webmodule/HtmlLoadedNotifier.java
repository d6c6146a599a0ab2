/*
 * Main-thread step posted by HtmlFileLoadTask. It loads the HTML stored on the WebHtmlModule into
 * the callback's web view, using loadUrl as the base URL, and then clears the stored HTML.
 */
package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;

/*package*/ class HtmlLoadedNotifier implements Runnable {
    final HtmlFileLoadTask task;

    /*package*/ HtmlLoadedNotifier(HtmlFileLoadTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            CustomWebView webView = task.callback.getWebView();
            // Skips the load when the view is missing or unavailable, or when the HTML was already
            // used, for example by WebHtmlLoadDataTask.
            if (webView != null && webView.isAviable()
                    && task.webHtmlModule.html != null
                    && task.webHtmlModule.loadUrl != null) {
                LogUtils.logInfoFormatted("WebHtmlModule-WebModule", "requestWebModuleHtml 执行加载html");
                webView.loadDataWithBaseURL(task.webHtmlModule.loadUrl,
                        task.webHtmlModule.html, "text/html",
                        "UTF-8", null);
                // Clearing the HTML makes it single-use; between this and WebHtmlLoadDataTask,
                // whichever runs first loads it.
                task.webHtmlModule.html = null;
            }
        }
    }
}
