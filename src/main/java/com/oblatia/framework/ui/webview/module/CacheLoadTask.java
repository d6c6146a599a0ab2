/*
 * Renders a module page from local disk into the WebView, then starts the API load through the
 * owning WebModuleLoader. It prefers the HTML snapshot saved beside the module's index file (the
 * index path plus -cache.html) and falls back to the unpacked index file itself. The chosen source
 * sets the fallback flag passed to loadAsync: a snapshot gives true and the raw index gives false.
 * So ApiLoadTask replays the stored API response only for the raw index. It also records
 * loader.cachePath, which captureHtml later uses to name the snapshot.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import okio.BufferedSource;
import okio.Okio;

import org.json.JSONObject;

class CacheLoadTask implements Runnable {

    final WebModuleLoader loader;
    final Context context;
    final String cacheKey;
    final JSONObject params;
    final Uri uri;
    final String url;
    final CustomWebView webView;

    CacheLoadTask(WebModuleLoader loader, Context context, String cacheKey, JSONObject params, Uri uri, String url, CustomWebView webView) {
        this.loader = loader;
        this.context = context;
        this.cacheKey = cacheKey;
        this.params = params;
        this.uri = uri;
        this.url = url;
        this.webView = webView;
    }

    @Override
    public void run() {
        try {
            String modulePath = WebModuleUtils.getInstance().getModuleCacheDir(context, cacheKey);
            String index = params.optString("index");
            File indexHtml = new File(modulePath + File.separator + index);
            // Set here so that a later captureHtml writes its snapshot to the same path this task
            // reads.
            loader.cachePath = modulePath + File.separator + index;

            File cacheIndexHtml = new File(loader.cachePath + "-cache.html");
            boolean status = true;
            if (!cacheIndexHtml.exists()) {
                // 缓存文件不存在时使用原始的index文件
                cacheIndexHtml = indexHtml;
                status = false;
            }
            BufferedSource source = Okio.buffer(Okio.source(cacheIndexHtml));
            String html;
            try {
                html = source.readUtf8();
            } finally {
                source.close();
            }
            if(html == null) return;
            String api = loader.getApiUrl(params);
            String query = uri.getEncodedQuery();

            String baseUrl = this.url;
            // mywtb_fileonly=1时使用本地文件路径作为baseUrl
            String mywtb_fileonly = uri.getQueryParameter("mywtb_fileonly");
            if (StringUtils.contains(mywtb_fileonly, "1")) {
                baseUrl = "file://" + uri.getHost() + cacheIndexHtml.getAbsolutePath();
                if (!StringUtils.isEmpty(uri.getEncodedQuery())) {
                    baseUrl = baseUrl + "?" + query;
                }
                if (StringUtils.contains(baseUrl, "?")) {
                    baseUrl = baseUrl + "&mywtb_loading=1";
                } else {
                    baseUrl = baseUrl + "?mywtb_loading=1";
                }
            } else {
                if (StringUtils.contains(baseUrl, "?")) {
                    baseUrl = baseUrl + "&mywtb_loading=1";
                } else {
                    baseUrl = baseUrl + "?mywtb_loading=1";
                }
            }
            // The page's raw encoded query is forwarded to the API, joined with & when the API URL
            // already has parameters.
            if (StringUtils.contains(api, "?")) {
                api = api + "&" + query;
            } else {
                api = api + "?" + query;
            }
            LogUtils.logDebugFormatted("webviewmodule", "loadDataWithBaseURL statrt" + System.currentTimeMillis());
            webView.loadDataWithBaseURL(baseUrl, html, "text/html", "UTF-8", null);
            LogUtils.logDebugFormatted("webviewmodule", "loadDataWithBaseURL end" + System.currentTimeMillis());
            // The path suffix keeps each page's stored API response separate under the same module
            // key, for example mywtb_name=shop/home.
            String cacheName = cacheKey + uri.getPath();
            loader.loadAsync(context, webView, cacheName, api, query, status);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
