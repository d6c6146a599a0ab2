/*
 * Decides, from the module config returned by WebModuleUtils, whether a page can be served from a
 * local template, and starts that load. It looks up the config entry for the URI path and checks
 * that the template file or the onlyFile file exists. When preloadOnly is set, it queues the page
 * load on webModule.preloadController. It then sets up webModule.apiModule with the API address,
 * params and H5 URL, and requests API data. The callback gets false on any failure; otherwise it
 * gets the final webModule.preloaded value, which is cleared when there is no network and no
 * stored API response.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.module.WebModuleUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;

import org.json.JSONObject;

/*package*/ class ConfigLoadCallback implements WebModuleUtils.LoadConfigCallback {
    /**
     * Module whose preloadController, apiModule and preloaded flag this callback reads and sets.
     */
    final WebModule webModule;
    final String moduleName;
    final WebModule.PreloadCallback callback;
    final Uri uri;
    /**
     * When false, the config and template file are still checked and the API is still requested,
     * but nothing is loaded into the page.
     */
    final boolean preloadOnly;
    final Context context;
    final String fullName;
    final String h5Url;
    /**
     * When true, the API is requested with caching off, and the config's nocache entry is not
     * consulted.
     */
    final boolean useCacheFlag;
    /**
     * Passed unchanged to every requestApi call.
     */
    final boolean justUseCache;

    /*package*/ ConfigLoadCallback(
            WebModule webModule,
            String moduleName,
            WebModule.PreloadCallback callback,
            Uri uri,
            boolean preloadOnly,
            Context context,
            String fullName,
            String h5Url,
            boolean useCacheFlag,
            boolean justUseCache) {
        this.webModule = webModule;
        this.moduleName = moduleName;
        this.callback = callback;
        this.uri = uri;
        this.preloadOnly = preloadOnly;
        this.context = context;
        this.fullName = fullName;
        this.h5Url = h5Url;
        this.useCacheFlag = useCacheFlag;
        this.justUseCache = justUseCache;
    }

    @Override
    public void onLoaded(String configData) {
        try {
            String path;
            JSONObject json;
            JSONObject currentJson;
            String api;
            String index;
            String mCurrentHtmlDataPath;

            // An empty config ends the flow with false; no page load and no API request are
            // started.
            if (StringUtils.isNull(configData)) {
                LogUtils.logErrorFormatted("WebModule", "没使用模板，原因：configData 为空。mywtb_name_full是" + moduleName);
                WebViewController.getInstance().getManager().buildDebugInfo(false, false, moduleName, configData, null, "configData 为空");
                if (callback != null) {
                    callback.onPreloadResult(false);
                }
                return;
            }

            // Drops the leading slash so the path matches the config's top-level keys:
            // "/shop/list" becomes the key "shop/list".
            path = uri.getPath();
            if (StringUtils.startsWith(path, "/")) {
                path = path.substring(1, path.length());
            }
            // Config text that is not valid JSON throws here and ends in the catch block below,
            // which reports false.
            json = new JSONObject(configData).optJSONObject(path);

            if (json == null) {
                LogUtils.logErrorFormatted("WebModule", "没使用模板，原因：configData里不包含path：" + path + " configData是" + configData);
                WebViewController.getInstance().getManager().buildDebugInfo(false, false, moduleName, configData, null, "configData里不包含path：" + path);
                if (callback != null) {
                    callback.onPreloadResult(false);
                }
                return;
            }

            boolean onlyFile = json.optBoolean("onlyFile");
            String onlyFilePath = json.optString("onlyFilePath");
            // The template branch is taken unless onlyFile is true and onlyFilePath is non-empty.
            // For example, onlyFile true with an empty path still falls back to the template file.
            if (!onlyFile || StringUtils.isEmpty(onlyFilePath)) {
                index = json.optString("index");
                // The template file lives in the module's cache directory under the name given by
                // the config's index entry.
                mCurrentHtmlDataPath = WebModuleUtils.getInstance().getModuleCacheDir(context, moduleName) + File.separator + index;
                // If the file exists but preloadOnly is false, nothing is loaded and the flow goes
                // on to the API setup below.
                if (new File(mCurrentHtmlDataPath).exists()) {
                    if (preloadOnly) {
                        LogUtils.logErrorFormatted("WebModule", "使用了非onlyFile模板，mywtb_name_full：" + moduleName + " configData是：" + configData);
                        WebViewController.getInstance().getManager().buildDebugInfo(false, true, moduleName, configData, null, "执行：mHtmlModule.requestWebModuleHtml");
                        // Only queues a background read of the template; the HTML reaches the web
                        // view later, through HtmlLoadedNotifier on the main thread.
                        webModule.preloadController.loadHtmlFile(context, fullName, moduleName, index, webModule.loadCallback);
                    }
                } else {
                    LogUtils.logErrorFormatted("WebModule", "没有使用非onlyFile模板，原因，获取不到模板文件：" + mCurrentHtmlDataPath + " configData是：" + configData);
                    WebViewController.getInstance().getManager().buildDebugInfo(false, false, moduleName, configData, null, "获取不到模板文件：" + mCurrentHtmlDataPath);
                    if (callback != null) {
                        callback.onPreloadResult(false);
                    }
                    return;
                }
            } else {
                // onlyFilePath is used as a path on its own, not resolved under the module cache
                // directory.
                File file = new File(onlyFilePath);
                if (!file.exists()) {
                    LogUtils.logErrorFormatted("WebModule", "没使用onlyFile模板，原因：conlyFile为true，但是不存在onlyFilePath：" + onlyFilePath + " configData是" + configData);
                    WebViewController.getInstance().getManager().buildDebugInfo(false, false, moduleName, configData, null, "conlyFile为true，但是不存在onlyFilePath：" + onlyFilePath);
                    if (callback != null) {
                        callback.onPreloadResult(false);
                    }
                    return;
                }

                if (preloadOnly) {
                    LogUtils.logErrorFormatted("WebModule", "使用了onlyFile模板，开始加载requestWebModuleOnlyFileHtml,mywtb_name_full：" + moduleName + " configData是：" + configData);
                    WebViewController.getInstance().getManager().buildDebugInfo(true, false, moduleName, configData, null, "开始加载requestWebModuleOnlyFileHtml");
                    String absolutePath = "file://" + file.getAbsolutePath();
                    webModule.preloadController.loadUrlWithParams(context, fullName, absolutePath, webModule.getParams(), webModule.loadCallback);
                }
            }

            currentJson = json;
            // Both branches reach this point. The API address comes from the config entry through
            // webModule.resolveApi.
            api = webModule.resolveApi(currentJson);
            index = api;

            // 将mywtb中的查询参数添加到API地址中
            String query = uri.getEncodedQuery();

            // Adds the page query to the API address with the right separator: "list?id=1" with
            // query "p=2" gives "list?id=1&p=2", and "list" gives "list?p=2".
            if (!StringUtils.isNull(query)) {
                if (StringUtils.contains(index, "?")) {
                    index = index + "&" + query;
                } else {
                    index = index + "?" + query;
                }
            }

            LogUtils.logInfoFormatted("WebModule", "setApi api_orgin：" + index);
            // currentApi carries the page query, while originApi does not. The offline check below
            // builds its storage key from originApi.
            webModule.apiModule.setCurrentApi(index);

            LogUtils.logInfoFormatted("WebModule", "setOriginApi orign：" + api);
            webModule.apiModule.setOriginApi(api);
            webModule.apiModule.setParams(webModule.getParams());
            LogUtils.logInfoFormatted("WebModule", "setH5 orgin_h5url：" + h5Url);
            webModule.apiModule.setOriginH5Url(h5Url);

            boolean useCache = false;
            // Reads the flag as it stands now. loadHtmlFile above only queued its task, and that
            // task sets the flag when it runs.
            if (!webModule.preloadController.isFromCache()) {
                // 非缓存模板，则使用接口缓存
                useCache = true;
            }

            if (useCacheFlag) {
                // 不检查API缓存，直接请求API数据
                LogUtils.logInfoFormatted("WebModule", "不检查API缓存，直接进行请求API数据 requestWebModuleApi  justUseCache：" + justUseCache);
                webModule.apiModule.requestApi(context, false, webModule.loadCallback, justUseCache);
            } else {
                // Only an explicit nocache value of 1 turns API caching off; a missing entry or
                // any other value leaves useCache as set above.
                if (currentJson.has("nocache") && currentJson.optInt("nocache") == 1) {
                    // 配置了 nocache 时不使用API缓存
                    useCache = false;
                }

                LogUtils.logInfoFormatted("WebModule", "开始加载模板API数据 requestWebModuleApi useCache：" + useCache + " justUseCache：" + justUseCache);
                webModule.apiModule.requestApi(context, useCache, webModule.loadCallback, justUseCache);
            }

            // Set before the network check, which can still clear it.
            webModule.preloaded = true;

            boolean isNetworkAvailable = NetworkUtils.isNetworkAvailable(context);
            if (!isNetworkAvailable) {
                // 无网，判断是否有缓存
                String memory_api_data = null;
                if (!StringUtils.isEmpty(webModule.apiModule.currentApi) && !StringUtils.isEmpty(webModule.apiModule.originApi)) {
                    // The stored response is looked up under originApi followed by the hash code
                    // of originH5Url; "api" with a hash of 123 gives the key "api123".
                    memory_api_data = SharedPrefUtil.getString(webModule.apiModule.originApi + webModule.apiModule.originH5Url.hashCode(), context);
                }
                // 无网时，需使用接口缓存且有API缓存才使用模板
                if (useCache && !TextUtils.isEmpty(memory_api_data)) {
                    webModule.preloaded = true;
                } else {
                    webModule.preloaded = false;
                }
            }

            if (!webModule.preloaded) {
                LogUtils.logErrorFormatted("WebModule", "没有使用模板，当前无网络，并且无api缓存，mywtb_name_full：" + moduleName + " configData是：" + configData);
                WebViewController.getInstance().getManager().buildDebugInfo(false, false, moduleName, configData, null, "当前无网络，并且无api缓存");
            }

            // Reaching this point means no early return fired, so the result is the final
            // preloaded value.
            if (callback != null) {
                callback.onPreloadResult(webModule.preloaded);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including bad JSON, reports onLoadFinished(false) and then
            // onPreloadResult(false).
            if (callback != null) {
                // 解析失败，回传false表示没有使用模板
                callback.onLoadFinished(false);
                callback.onPreloadResult(false);
            }
        }
    }
}
