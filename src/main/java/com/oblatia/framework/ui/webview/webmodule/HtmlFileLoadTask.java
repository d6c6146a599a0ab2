/*
 * Background task that reads a module's template HTML and schedules it for display. It prefers the
 * "-cache.html" copy that HtmlSaveTask writes, and falls back to the template file in the module
 * cache directory. It records localPath, fromCache, html and loadUrl on the shared WebHtmlModule,
 * then posts HtmlLoadedNotifier to the front of the main thread's queue to put the HTML into the
 * web view.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

/*package*/ class HtmlFileLoadTask implements Runnable {

    final WebHtmlModule webHtmlModule;
    final String url;
    final String moduleName;
    final String index;
    final Context context;
    final WebModuleLoadCallback callback;

    /*package*/
    HtmlFileLoadTask(WebHtmlModule webHtmlModule,
                     String url,
                     String moduleName,
                     String index,
                     Context context,
                     WebModuleLoadCallback callback) {
        this.webHtmlModule = webHtmlModule;
        this.url = url;
        this.moduleName = moduleName;
        this.index = index;
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            LogUtils.logInfoFormatted("WebHtmlModule-WebModule", "requestWebModuleHtml url:" + url + " moduleName:"
                    + moduleName + " index:" + index);
            Uri uri = Uri.parse(url);
            String moduleDir = WebModuleUtils.getInstance().getModuleCacheDir(context, moduleName);

            File file;
            // 优先使用已保存的缓存html文件
            webHtmlModule.localPath = moduleDir + File.separator + index;
            file = new File(webHtmlModule.localPath);
            // Reset on every run, so the flag only reflects the file chosen this time.
            webHtmlModule.fromCache = false;

            File cacheFile = new File(webHtmlModule.localPath + "-cache.html");
            if (cacheFile.exists()) {
                webHtmlModule.fromCache = true;
                file = cacheFile;
            }
            String html;
            // try-with-resources closes the source. If the chosen file is missing, this throws,
            // the catch below only prints it, and nothing is posted to the callback.
            try (BufferedSource source = Okio.buffer(Okio.source(file))) {
                html = source.readUtf8();
            }
            if (html != null) {
                webHtmlModule.html = html;
                LogUtils.logInfoFormatted("WebHtmlModule-WebModule", "requestWebModuleHtml 读取html完成");

                String orgin_url = url;

                // mywtb_fileonly=1 表示优先使用本地资源
                if (StringUtils.contains(uri.getQueryParameter("mywtb_fileonly"), "1")) {
                    orgin_url = "file://" + uri.getHost() + file.getAbsolutePath();
                    final String query = uri.getEncodedQuery();
                    if (!StringUtils.isNull(query)) {
                        orgin_url += "?" + query;
                    }
                }

                // 添加 mywtb_loading=1 参数
                if (StringUtils.contains(orgin_url, "?")) {
                    orgin_url += "&mywtb_loading=1";
                } else {
                    orgin_url += "?mywtb_loading=1";
                }

                webHtmlModule.loadUrl = orgin_url;

                // The handler is bound to the main looper because the web view must be used on the
                // main thread. Posting at the front runs the load before other queued messages.
                Handler handler = new Handler(Looper.getMainLooper());
                // 在消息队列头插入消息，在主线程加载页面
                handler.postAtFrontOfQueue(new HtmlLoadedNotifier(this));
            } else {
                LogUtils.logErrorFormatted("WebHtmlModule-WebModule", "requestWebModuleHtml读取文件内容为空");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
