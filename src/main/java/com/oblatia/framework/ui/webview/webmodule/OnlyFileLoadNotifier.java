/*
 * Main-thread step posted by UrlLoadTask. It loads the prepared URL into the callback's web view
 * when the view is available, and passes the task's params map to the two-argument loadUrl when it
 * is not null.
 */
package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;

/*package*/ class OnlyFileLoadNotifier implements Runnable {
    final UrlLoadTask task;
    final String url;

    /*package*/ OnlyFileLoadNotifier(UrlLoadTask task, String url) {
        this.task = task;
        this.url = url;
    }

    @Override
    public void run() {
        if (task.callback != null) {
            CustomWebView webView = task.callback.getWebView();
            if (webView != null && webView.isAviable()) {
                LogUtils.logInfoFormatted("WebHtmlModule-WebModule", "requestWebModuleOnlyFileHtml 执行加载html:" + url);
                if (task.params != null) {
                    webView.loadUrl(url, task.params);
                } else {
                    webView.loadUrl(url);
                }
            }
        }
    }
}
