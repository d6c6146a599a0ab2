/*
 * Object exposed to page JavaScript through @JavascriptInterface. showSource takes the page markup
 * and queues a background write to the module's localPath plus "-cache.html", the file
 * HtmlFileLoadTask prefers on its next read. The path depends on localPath having been set by an
 * earlier load task.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.webkit.JavascriptInterface;

import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.common.task.task.RunnableTask;
import com.oblatia.sdk.common.task.task.RunnableTaskBuilder;

public class HtmlSaveBridge {

    private WebHtmlModule webHtmlModule;

    public HtmlSaveBridge(WebHtmlModule webHtmlModule) {
        this.webHtmlModule = webHtmlModule;
    }

    // 将页面源码保存为模板的缓存html文件
    @JavascriptInterface
    public void showSource(String html) {
        String source = webHtmlModule.getLocalPath() + "-cache.html";
        RunnableTask runnableTask = new RunnableTaskBuilder("savehtml",
                "savehtml",
                new HtmlSaveTask(this, source, html))
                .setEnabled(true)
                .build();
        // The write runs as a task submitted to TaskManager under the name "savehtml", which keeps
        // file I/O off the thread that calls showSource.
        TaskManager.getInstance().submitTask("savehtml", runnableTask);
    }
}
