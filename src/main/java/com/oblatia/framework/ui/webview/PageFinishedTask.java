package com.oblatia.framework.ui.webview;

import com.oblatia.common.apm.db.webperf.WebPerfJsBridge;
import com.oblatia.sdk.common.taskold.ThreadUtil;

/**
 * After a page has finished loading: puts the page-load timing script into it, which reports the
 * page's timings to the "ApmJs" bridge (recorded as a WebViewBean).
 */
class PageFinishedTask implements ThreadUtil.ITasker {
    final ContentWebViewClient client;

    PageFinishedTask(ContentWebViewClient client) {
        this.client = client;
    }

    @Override
    public Object onExcute() {
        return null;
    }

    @Override
    public void onFinish(Object result) {
        try {
            if (client.webView != null) {
                WebPerfJsBridge.injectWebPerfScript(client.webView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
