/*
 * Holds the state of one template page load: localPath, loadUrl, html and fromCache. Background
 * tasks fill these fields, and main-thread runnables read them. loadHtmlFile and loadUrlWithParams
 * queue HtmlFileLoadTask and UrlLoadTask on TaskManager and return at once. loadInto posts the
 * stored HTML to a given web view.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.task.TaskManager;

import java.util.HashMap;

public class WebHtmlModule {

    private static final String TAG = "WebHtmlModule-WebModule";
    /*package*/ String localPath;
    /*package*/ String loadUrl;
    /*package*/ String html;
    /*package*/ boolean fromCache;

    /**
     * Set only by HtmlFileLoadTask, so the value is from its last run; UrlLoadTask leaves it as it
     * was.
     */
    public boolean isFromCache() {
        return fromCache;
    }

    public void loadInto(CustomWebView webView) {
        Handler handler = new Handler(Looper.getMainLooper());
        // 在消息队列头插入消息，在主线程加载页面
        handler.postAtFrontOfQueue(new WebHtmlLoadDataTask(this, webView));
    }

    public String getLocalPath() {
        return localPath;
    }

    public void loadHtmlFile(
            final Context context,
            final String url,
            final String moduleName,
            final String index,
            final WebModuleLoadCallback callback) {
        // The task name is the current time in milliseconds.
        TaskManager.getInstance().submitTask(String.valueOf(System.currentTimeMillis()), new HtmlFileLoadTask(this, url, moduleName, index, context, callback));
    }

    public void loadUrlWithParams(
            final Context context,
            final String url,
            final String fileUrl,
            final HashMap params,
            final WebModuleLoadCallback callback) {
        // The argument order changes here: fileUrl becomes the task's url, and url becomes the
        // address whose query is appended.
        TaskManager.getInstance().submitTask(String.valueOf(System.currentTimeMillis()), new UrlLoadTask(this, fileUrl, url, callback, params));
    }
}
