/*
 * Background task that builds the URL for a file-based page and posts OnlyFileLoadNotifier to the
 * front of the main thread's queue to load it. It stores the file URL as the module's localPath,
 * adds the query from the page URL, and always adds mywtb_loading=1.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.sdk.core.StringUtils;

import java.util.HashMap;

/*package*/ class UrlLoadTask implements Runnable {
    final WebHtmlModule webHtmlModule;
    final String url;
    /**
     * Holds a full page URL, as passed by WebHtmlModule.loadUrlWithParams; only its encoded query
     * part is used.
     */
    final String query;
    final WebModuleLoadCallback callback;
    final HashMap params;

    /*package*/ UrlLoadTask(WebHtmlModule webHtmlModule, String url, String query, WebModuleLoadCallback callback, HashMap params) {
        this.webHtmlModule = webHtmlModule;
        this.url = url;
        this.query = query;
        this.callback = callback;
        this.params = params;
    }

    @Override
    public void run() {
        try {
            webHtmlModule.localPath = url;
            String loadUrl = webHtmlModule.localPath;
            String queryStr = null;
            // Example: file "a.html" with page URL "page?id=7" yields
            // "a.html?id=7&mywtb_loading=1"; with no page query it yields
            // "a.html?mywtb_loading=1".
            if (!StringUtils.isEmpty(query)) {
                Uri uri = Uri.parse(query);
                queryStr = uri.getEncodedQuery();
            }

            if (!StringUtils.isEmpty(queryStr)) {
                if (loadUrl.contains("?")) {
                    loadUrl += "&" + queryStr + "&mywtb_loading=1";
                } else {
                    loadUrl += "?" + queryStr + "&mywtb_loading=1";
                }
            } else {
                if (loadUrl.contains("?")) {
                    loadUrl += "&mywtb_loading=1";
                } else {
                    loadUrl += "?mywtb_loading=1";
                }
            }

            Handler handler = new Handler(Looper.getMainLooper());
            // 在消息队列头插入消息，在主线程加载页面
            handler.postAtFrontOfQueue(new OnlyFileLoadNotifier(this, loadUrl));
        } catch (Exception e) {
            // An exception only prints its stack trace; nothing is posted, so the web view is not
            // loaded.
            e.printStackTrace();
        }
    }
}
