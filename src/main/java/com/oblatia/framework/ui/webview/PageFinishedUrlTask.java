package com.oblatia.framework.ui.webview;

import com.oblatia.framework.ui.webview.cache.WebCacheHelper;
import com.oblatia.sdk.common.taskold.ThreadUtil;

/**
 * After a page has finished loading: caches the page and its resources on this machine, when the
 * web cache is switched on.
 */
class PageFinishedUrlTask implements ThreadUtil.ITasker {
    final ContentWebViewClient client;
    final String url;

    PageFinishedUrlTask(ContentWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public Object onExcute() {
        try {
            WebCacheHelper.getInstance().cacheResources(url);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFinish(Object result) {
    }
}
