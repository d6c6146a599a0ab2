/*
 * Main-thread runnable posted by WebHtmlModule.loadInto. It loads the module's stored HTML into a
 * given web view, using loadUrl as the base URL, then clears the HTML so it is not loaded twice.
 */
package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;

/*package*/ class WebHtmlLoadDataTask implements Runnable {
    final WebHtmlModule webHtmlModule;
    final CustomWebView webView;

    /*package*/ WebHtmlLoadDataTask(WebHtmlModule webHtmlModule, CustomWebView webView) {
        this.webHtmlModule = webHtmlModule;
        this.webView = webView;
    }

    @Override
    public void run() {
        // Does nothing if the view is gone or unavailable, or if HtmlLoadedNotifier already used
        // the HTML.
        if (webView != null && webView.isAviable()
                && webHtmlModule.html != null
                && webHtmlModule.loadUrl != null) {
            LogUtils.logDebugFormatted("WebModule", "WebHtmlModule loadData is execute");
            webView.loadDataWithBaseURL(webHtmlModule.loadUrl,
                    webHtmlModule.html, "text/html",
                    "UTF-8", null);
            webHtmlModule.html = null;
        }
    }
}
