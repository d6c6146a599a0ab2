/*
 * Coordinates loading a cached web module into a CustomWebView. loadFromUri finds the page's entry
 * in the module config and queues a CacheLoadTask, which renders local HTML and then calls
 * loadAsync. loadAsync queues an ApiLoadTask that fetches and renders API data. captureHtml saves
 * the current DOM as the -cache.html snapshot that CacheLoadTask prefers next time. The public
 * fields hold the last request's state and are overwritten by each loadAsync call.
 */
package com.oblatia.framework.ui.webview.module;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import org.json.JSONObject;

/**
 * 文件本地缓存优化
 */
@Deprecated
public class WebModuleLoader {

    public String cachePath;

    public String url;

    public String name;

    public String query;

    public HtmlFileWriter htmlWriter = new HtmlFileWriter();

    public void load(Context context, CustomWebView webView) {
        if (url == null) return;
        // Reuses the last recorded request in fallback mode, so no stored response is replayed
        // first.
        loadAsync(context, webView, name, url, query, true);
    }

    public void captureHtml(CustomWebView webView) {
        htmlWriter.setPath(cachePath + "-cache.html");
        // Removing first keeps a single HTMLOUT bridge bound to the current writer.
        webView.removeJavascriptInterface("HTMLOUT");
        webView.addJavascriptInterface(htmlWriter, "HTMLOUT");
        webView.loadUrl("javascript:HTMLOUT.processHTML(document.documentElement.outerHTML);");
    }

    public void loadAsync(Context context, CustomWebView webView, String cacheKey, String url, String query, boolean fallback) {
        this.url = url;
        this.query = query;
        this.name = cacheKey;
        TaskManager.getInstance().submitTask(
                String.valueOf(System.currentTimeMillis()),
                new ApiLoadTask(this, fallback, cacheKey, context, url, query, webView)
        );
    }

    /**
     * Environment-specific keys win only when they are non-blank. In any other case api is used,
     * and it may itself be empty.
     */
    String getApiUrl(JSONObject jsonObject) {
        String api = null;
        if (ConfigManager.getInstance(AppContextProvider.getContext()).isTestEnv()) {
            api = jsonObject.optString("testApi");
        } else if (ConfigManager.getInstance(AppContextProvider.getContext()).isYfEnv()) {
            api = jsonObject.optString("yfApi");
        }
        if (StringUtils.isBlank(api)) {
            api = jsonObject.optString("api");
        }
        return api;
    }


    @Deprecated
    public boolean loadFromUri(final Context context, final CustomWebView webView, final String url) {
        LogUtils.logDebugFormatted("webviewmodule", "loadWebModule start" + System.currentTimeMillis());
        try {
            final Uri uri = Uri.parse(url);
            String name = uri.getQueryParameter("mywtb_name");
            if (!StringUtils.isEmpty(name)) {
                final String cacheKey = StringUtils.concat("mywtb_name=", name);
                String sourceString = WebModuleUtils.getInstance().getSourceSync(context, cacheKey);
                if (StringUtils.isEmpty(sourceString)) {
                    return false;
                }
                String path = uri.getPath();
                if (StringUtils.startsWith(path, "/")) {
                    path = path.substring(1, path.length());
                }
                JSONObject jsonObject = new JSONObject(sourceString).optJSONObject(path);
                if (jsonObject == null) {
                    return false;
                }

                TaskManager.getInstance().submitTask(
                        String.valueOf(System.currentTimeMillis()),
                        new CacheLoadTask(this, context, cacheKey, jsonObject, uri, url, webView)
                );
                // True means only that the task was queued; rendering happens later on that task.
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
