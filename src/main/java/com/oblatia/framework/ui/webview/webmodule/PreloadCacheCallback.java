/*
 * Handles API results during preloading. It ignores failures and cache hits, and it records a
 * cache time for the page URL in the shared cache manager when a network response carries real
 * data.
 */
package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class PreloadCacheCallback implements WebModuleApiCallback {
    final WebCacheManager cacheManager;

    @Override
    public void onApiFailed() {
    }

    @Override
    public void onCacheApiLoaded(String h5Url, String cachedData) {
    }

    PreloadCacheCallback(WebCacheManager webCacheManager) {
        this.cacheManager = webCacheManager;
    }

    @Override
    public void onApiLoaded(String h5Url, String cachedData, String data) {
        LogUtils.logDebugFormatted("WebCache-webview", "预加载已经完成API加载:" + h5Url + ",Data:" + data);
        // A blank body or an empty JSON object "{}" does not count as fresh data, so no cache time
        // is recorded for it.
        if (!StringUtils.isBlank(data) && !StringUtils.isEqual(data, "{}")) {
            WebCacheManager.getInstance().recordCacheTime(h5Url);
        }
    }
}
