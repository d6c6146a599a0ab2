package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

class PreloadCacheCallback implements WebModuleApiCallback {
    final WebCacheManager cacheManager;

    @Override
    public void onApiFailed() {
    }

    @Override
    public void onCacheApiLoaded(String str, String str2) {
    }

    PreloadCacheCallback(WebCacheManager webCacheManager) {
        this.cacheManager = webCacheManager;
    }

    /**
     * Records the cache time for the H5 url only when the network returned a body that is not
     * blank and not "{}". Cache-only or failed loads leave the time unchanged.
     */
    @Override
    public void onApiLoaded(String str, String str2, String str3) {
        LogUtils.logDebugFormatted("WebCache-webview", "预加载已经完成API加载:" + str + ",Data:" + str3);
        if (!StringUtils.isBlank(str3) && !StringUtils.isEqual(str3, "{}")) {
            WebCacheManager.getInstance().recordCacheTime(str);
        }
    }
}
