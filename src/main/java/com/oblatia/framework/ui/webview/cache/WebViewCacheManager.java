package com.oblatia.framework.ui.webview.cache;

import android.content.Context;

/**
 * Settings-screen entry to the web cache: clearCache empties the stored web resources and the
 * page cache.
 */
public class WebViewCacheManager {
    private static volatile WebViewCacheManager instance;
    private final Context context;

    private WebViewCacheManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static WebViewCacheManager getInstance(Context context) {
        if (instance == null) {
            synchronized (WebViewCacheManager.class) {
                if (instance == null) {
                    instance = new WebViewCacheManager(context);
                }
            }
        }
        return instance;
    }

    public void clearCache() {
        CacheUtils.getInstance(context).clear();
        WebCacheHelper.getInstance().reset();
    }
}
