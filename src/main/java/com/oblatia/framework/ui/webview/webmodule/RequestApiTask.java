/*
 * Fetches a web module's API data on a background thread and passes it into the module. With
 * useCache, it first reads the stored response, keyed by the original API plus the hash of the
 * page URL, and hands it to coverData as cache data; onlyCache can end the task there. It then
 * sends a GET to the current API, stores a successful body under the same key and passes that body
 * to coverData as fresh data. The API callback then receives the page URL, the cached text and the
 * new text.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;
import android.net.Uri;

import com.oblatia.framework.storage.SharedPrefUtil;
import com.oblatia.framework.ui.http.HttpHelper;
import com.oblatia.sdk.common.http.mountain.HttpClient;
import com.oblatia.sdk.common.http.mountain.HttpResponse;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class RequestApiTask implements Runnable {
    final WebApiModule webApiModule;
    final Context context;
    final WebModuleLoadCallback callback;
    final boolean onlyCache;
    final boolean useCache;

    RequestApiTask(WebApiModule webApiModule, boolean useCache, Context context, WebModuleLoadCallback callback, boolean onlyCache) {
        this.webApiModule = webApiModule;
        this.useCache = useCache;
        this.context = context;
        this.callback = callback;
        this.onlyCache = onlyCache;
    }

    @Override
    public void run() {
        try {
            String cachedData;
            String baseUrl = null;
            if (this.useCache) {
                LogUtils.logErrorFormatted("WebApiModule-WebModule", "requestWebModuleApi 使用缓存数据");
                // The same key is written after a successful fetch below and read by
                // WebApiModule.loadCachedData and WebModule, so all of them must change together.
                cachedData = SharedPrefUtil.getString(this.webApiModule.originApi + this.webApiModule.originH5Url.hashCode(), this.context);
                if (cachedData != null) {
                    LogUtils.logInfoFormatted("WebApiModule-WebModule", "requestWebModuleApi 获取到缓存 isCacheData=true");
                    this.webApiModule.coverData(cachedData, this.callback, true);
                    if (this.webApiModule.apiCallback != null) {
                        this.webApiModule.apiCallback.onCacheApiLoaded(this.webApiModule.originH5Url, cachedData);
                    }
                    if (this.onlyCache) {
                        LogUtils.logInfoFormatted("WebApiModule-WebModule", "requestWebModuleApi 仅仅使用缓存，接下来不请求网络");
                        // With onlyCache, a cache hit ends the task here, so no request is sent
                        // and onApiLoaded is not called.
                        return;
                    }
                } else {
                    LogUtils.logInfoFormatted("WebApiModule-WebModule", "requestWebModuleApi 获取缓存数据为空，接下来请求网络");
                }
            } else {
                cachedData = null;
            }
            Uri uri = Uri.parse(HttpHelper.wrapUrl(this.webApiModule.currentApi));
            baseUrl = uri.getScheme() + "://" + uri.getHost();
            String path = StringUtils.isEmpty(uri.getPath()) ? null : uri.getPath();
            String encodedQuery = uri.getEncodedQuery();
            if (!StringUtils.isEmpty(encodedQuery)) {
                path = (path == null ? "" : path) + "?" + encodedQuery;
            }
            if (StringUtils.startsWith(path, "/")) {
                path = path.substring(1, path.length());
            }
            String data = null;
            try {
                HttpResponse response = HttpClient.create(baseUrl, null).newCall().method("GET").path(path).build().execute();
                if (response != null) {
                    int code = response.status().getCode();
                    // Only status codes from 200 to 399 are accepted as a body. Any other status,
                    // a null response or a thrown error leaves data null.
                    if (code >= 200 && code < 400) {
                        data = response.body();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (data != null) {
                SharedPrefUtil.putString(this.webApiModule.originApi + this.webApiModule.originH5Url.hashCode(), data, this.context);
                LogUtils.logInfoFormatted("WebApiModule-WebModule", "请求接口返回了，执行coverData isCacheData=false");
                this.webApiModule.coverData(data, this.callback, false);
            } else if (this.useCache && this.webApiModule.data == null) {
                LogUtils.logInfoFormatted("WebApiModule-WebModule", "请求接口返回空，执行coverData {} isCacheData=false");
                this.webApiModule.coverData("{}", this.callback, false);
            }
            // This runs whether the fetch succeeded or failed; data is null when it failed, and
            // cachedData is null when the cache was not read or was empty.
            if (this.webApiModule.apiCallback != null) {
                this.webApiModule.apiCallback.onApiLoaded(this.webApiModule.originH5Url, cachedData, data);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
