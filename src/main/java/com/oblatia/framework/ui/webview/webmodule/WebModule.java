/*
 * Ties a page URL to a local template module. It reads the template name from the URL's query,
 * finds the page's entry in the template config, optionally loads the index HTML through
 * WebHtmlModule, and drives WebApiModule to fetch and render the page's API data. preloadAsync
 * does this through WebModuleUtils.fetchSource and a ConfigLoadCallback, reporting start and
 * result to a PreloadCallback. preloadTemplateSync does it inline, passes on the load and API
 * callbacks that are set at call time, and returns whether the page counts as preloaded. After the
 * page finishes, loadApiWhenPageFinish renders data that has not been shown yet.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.config.ConfigManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.utils.ToastUtils;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;
import com.tencent.smtt.sdk.WebView;

import java.io.File;
import java.util.HashMap;

import org.json.JSONObject;

public class WebModule {
    private static final String LOG_TAG = "WebModule";
    WebModuleApiCallback apiCallback;
    WebApiModule apiModule = new WebApiModule();
    WebHtmlModule preloadController = new WebHtmlModule();
    WebModuleLoadCallback loadCallback;
    private HashMap params;
    /**
     * Set by preloadTemplateSync to true once the requests start, then cleared when offline unless
     * cached API data can be used.
     */
    boolean preloaded = false;

    public boolean isPreloaded() {
        return preloaded;
    }

    public WebView getWebView() {
        return apiModule.getWebView();
    }

    public void bindWebView(CustomWebView webView) {
        apiModule.setWebView(webView);
    }

    public HashMap getParams() {
        return params;
    }

    public void loadApiWhenPageFinish(WebView webView) {
        try {
            apiModule.setWebView(webView);
            // Skipped once fresh network data has been rendered, so that the finished page does
            // not receive the same render again.
            if (!apiModule.isLoadedApiNewData()) {
                LogUtils.logInfoFormatted(LOG_TAG, "loadApiWhenPageFinish mApiModule.loadData");
                apiModule.loadData();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public WebHtmlModule getPreloadController() {
        return preloadController;
    }

    public void setParams(HashMap hashMap) {
        this.params = hashMap;
    }

    PreloadCallback preloadCallback;

    public void setPreloadCallback(PreloadCallback preloadCallback) {
        this.preloadCallback = preloadCallback;
    }

    /**
     * Loads the module of url in the background and tells the preload callback set before.
     */
    public void loadModule(Context context, String url, String h5Url, boolean loadHtml, boolean justRequest, boolean justUseCache) {
        // Passes the preloadCallback field as it is at call time; set it first, or the early start
        // and failure calls are not made.
        preloadAsync(context, url, h5Url, loadHtml, justRequest, justUseCache, preloadCallback);
    }

    public void setLoadCallback(WebModuleLoadCallback webModuleLoadCallback) {
        this.loadCallback = webModuleLoadCallback;
    }

    public void setApiCallback(WebModuleApiCallback webModuleApiCallback) {
        this.apiCallback = webModuleApiCallback;
    }

    public void bindPreloadView(CustomWebView customWebView) {
        this.preloadController.loadInto(customWebView);
    }

    @Deprecated
    public void loadApi(WebView webView) {
        LogUtils.logInfoFormatted(LOG_TAG, "loadApi loadData");
        this.apiModule.setWebView(webView);
        this.apiModule.loadData();
    }

    public void fetchHtmlSource(CustomWebView customWebView) {
        if (this.preloadController.getLocalPath() != null) {
            // Runs only when the template HTML has a local path. The script passes the page's html
            // markup, wrapped in head tags, to window.local_obj, which must already be registered
            // in the page.
            customWebView.loadUrl("javascript:window.local_obj.showSource('<head>'+document.getElementsByTagName('html')[0].innerHTML+'</head>');");
        }
    }

    public void startApiRequest(Context context) {
        // Always goes to the network: the cache is not read first, and onlyCache is false.
        this.apiModule.requestApi(context, false, this.loadCallback);
    }

    public WebApiModule getApiModule() {
        return this.apiModule;
    }

    public void preload(Context context, String url, String h5Url, PreloadCallback preloadCallback) {
        // Loads the HTML as well and uses the cache-first request path.
        preloadAsync(context, url, h5Url, true, false, false, preloadCallback);
    }

    /**
     * A test environment uses testApi and a pre environment uses yfApi, and any blank result falls
     * back to api. For example, in a test environment with an empty testApi, the value of api is
     * returned.
     */
    String resolveApi(JSONObject config) {
        String api = null;
        if (ConfigManager.getInstance(AppContextProvider.getContext()).isTestEnv()) {
            api = config.optString("testApi");
        } else if (ConfigManager.getInstance(AppContextProvider.getContext()).isPreEnv()) {
            api = config.optString("yfApi");
        }
        return StringUtils.isBlank(api) ? config.optString("api") : api;
    }

    public void preloadAsync(final Context context, String url, final String h5Url, final boolean loadHtml, final boolean justRequest, final boolean justUseCache, final PreloadCallback preloadCallback) {
        try {
            final Uri uri = Uri.parse(url);
            // The template name comes from the mywtb_name query parameter. Without it, the preload
            // ends at once.
            final String templateName = uri.getQueryParameter("mywtb_name");
            if (StringUtils.isEmpty(templateName)) {
                LogUtils.logErrorFormatted(LOG_TAG, "url\u4e0a\u6ca1\u643a\u5e26\u6a21\u677f\u540d\u79f0");
                if (preloadCallback != null) {
                    // Calling start(false) and then result(false) tells a listener that the
                    // preload never began.
                    preloadCallback.onPreloadStart(false);
                    preloadCallback.onPreloadResult(false);
                    return;
                }
                return;
            }
            if (preloadCallback != null) {
                preloadCallback.onPreloadStart(true);
            }
            LogUtils.logInfoFormatted(LOG_TAG, "\u6a21\u677f\u540d\u79f0:" + templateName + "=>preloadHtml:" + loadHtml);
            // The key has the form mywtb_name=<name>, so the name home gives mywtb_name=home. The
            // key selects the template source and its cache folder.
            final String templateKey = StringUtils.concat(new Object[]{"mywtb_name=", templateName});
            WebModuleUtils.getInstance().fetchSource(context, templateKey,
                    new ConfigLoadCallback(this, templateKey, preloadCallback, uri, loadHtml, context, url, h5Url, justRequest, justUseCache));
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception reports the same start(false) and result(false) pair as a missing
            // template name.
            if (preloadCallback != null) {
                preloadCallback.onPreloadStart(false);
                preloadCallback.onPreloadResult(false);
            }
        }
    }

    @Deprecated
    public boolean preloadTemplate(Context context, String url, String h5Url) {
        return preloadTemplateSync(context, url, h5Url, true, false, false);
    }

    @Deprecated
    public boolean preloadTemplateSync(Context context, String url, String h5Url, boolean loadHtml, boolean justRequest, boolean justUseCache) {
        try {
            LogUtils.logDebugFormatted("webmodule", "preload:" + url + ",orgin_h5:" + h5Url);
            Uri uri = Uri.parse(url);
            String templateName = uri.getQueryParameter("mywtb_name");
            if (!StringUtils.isEmpty(templateName)) {
                String templateKey = StringUtils.concat(new Object[]{"mywtb_name=", templateName});
                String source = WebModuleUtils.getInstance().getSourceSync(context, templateKey);
                if (!StringUtils.isEmpty(source)) {
                    String path = uri.getPath();
                    if (StringUtils.startsWith(path, "/")) {
                        path = path.substring(1, path.length());
                    }
                    // The URL path, without its leading slash, selects the page entry in the
                    // template's JSON. For example, /list/index.html looks up "list/index.html",
                    // and a missing entry makes the preload fail.
                    JSONObject pageConfig = new JSONObject(source).optJSONObject(path);
                    if (pageConfig == null) {
                        return false;
                    }
                    String indexFile = pageConfig.optString("index");
                    // The page counts only if its index file exists in the module's cache folder
                    // for this template key.
                    if (!new File(WebModuleUtils.getInstance().getModuleCacheDir(context, templateKey) + File.separator + indexFile).exists()) {
                        return false;
                    }
                    LogUtils.logDebugFormatted("webmodule", "准备preload");
                    if (loadHtml) {
                        this.preloadController.loadHtmlFile(context, url, templateKey, indexFile, this.loadCallback);
                    }
                    String api = resolveApi(pageConfig);
                    String encodedQuery = uri.getEncodedQuery();
                    String currentApi = api;
                    if (!StringUtils.isEmpty(encodedQuery)) {
                        // The page URL's query is appended to the API. For example, api a?b=1 with
                        // query c=2 gives a?b=1&c=2, and api a gives a?c=2.
                        currentApi = StringUtils.contains(api, "?") ? api + "&" + encodedQuery : api + "?" + encodedQuery;
                    }
                    // originApi and originH5Url form the cache key, and a blank API makes
                    // requestApi fail, so all of these fields are set before any request.
                    this.apiModule.setCurrentApi(currentApi);
                    this.apiModule.setOriginApi(api);
                    this.apiModule.setApiCallback(this.apiCallback);
                    this.apiModule.setOriginH5Url(h5Url);
                    // Cache is used only when the HTML did not come from cache. nocache=1 on the
                    // template entry turns it off, and the justRequest path never uses it.
                    boolean useCache = !this.preloadController.isFromCache();
                    if (justRequest) {
                        this.apiModule.requestApi(context, false, this.loadCallback, justUseCache);
                    } else {
                        if (pageConfig.has("nocache") && pageConfig.optInt("nocache") == 1) {
                            useCache = false;
                        }
                        this.apiModule.requestApi(context, useCache, this.loadCallback, justUseCache);
                    }
                    this.preloaded = true;
                    // Without network the template only counts as preloaded when cached API data exists
                    if (!NetworkUtils.isNetworkAvailable(context)) {
                        // Reads the same key as RequestApiTask. When either API field is blank, no
                        // request was made, so no cached data can count.
                        String cachedData = (StringUtils.isBlank(this.apiModule.originApi) || StringUtils.isBlank(this.apiModule.currentApi)) ? null : SharedPrefUtil.getString(this.apiModule.originApi + this.apiModule.originH5Url.hashCode(), context);
                        if (useCache && !TextUtils.isEmpty(cachedData)) {
                            this.preloaded = true;
                        } else {
                            this.preloaded = false;
                        }
                    }
                    // In a test environment, a toast names the template the page used.
                    if (ConfigManager.getInstance(AppContextProvider.getContext()).isTestEnv() && this.preloaded) {
                        ToastUtils.showToast(AppContextProvider.getContext(), "当前页走了模板：" + templateName);
                    }
                    return this.preloaded;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached when the template name or its source is missing, or when anything throws.
        return false;
    }

    @Deprecated
    public String getLegacyInfo() {
        return "";
    }

    /**
     * Implementers must provide only onPreloadResult; the other two methods default to doing
     * nothing.
     */
    public interface PreloadCallback {
        void onPreloadResult(boolean success);

        default void onPreloadStart(boolean success) {
        }

        /**
         * The module's page was loaded (true) or could not be (false).
         */
        default void onLoadFinished(boolean success) {
        }
    }
}
