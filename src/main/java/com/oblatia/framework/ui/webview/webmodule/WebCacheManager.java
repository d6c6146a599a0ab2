/*
 * Process-wide singleton that remembers, per URL, when a preload was recorded, and treats records
 * older than ten minutes as expired. preload starts a WebModule load only for URLs without a fresh
 * record. preload does not record a time itself.
 */
package com.oblatia.framework.ui.webview.webmodule;

import android.content.Context;

import com.oblatia.app.common.support.UserManager;
import com.oblatia.framework.context.AppContextProvider;
import com.oblatia.framework.ui.webview.WebViewController;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 离线webview缓存管理，记录预加载时间，根据缓存判断是否需要再次预加载
 */
public class WebCacheManager {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance.
     */
    private static volatile WebCacheManager instance;
    private static final String TAG = "WebCache-webview";
    /**
     * Keyed by URL; values are System.currentTimeMillis() readings.
     */
    ConcurrentHashMap<String, Long> cacheTimes = new ConcurrentHashMap<>();

    public static WebCacheManager getInstance() {
        if (instance == null) {
            synchronized (WebCacheManager.class) {
                if (instance == null) {
                    instance = new WebCacheManager();
                }
            }
        }
        return instance;
    }

    public void recordCacheTime(String url) {
        long now = System.currentTimeMillis();
        // Replaces any earlier time for the URL. A null url makes ConcurrentHashMap throw
        // NullPointerException.
        cacheTimes.put(url, now);
    }

    public void removeCacheTime(String url) {
        if (StringUtils.isNull(url)) {
            return;
        }
        cacheTimes.remove(url);
    }

    /**
     * 判断是否有离线缓存，超过10分钟的缓存视为过期
     */
    public boolean hasCache(String url) {
        try {
            long now = System.currentTimeMillis();
            Long time = cacheTimes.get(url);
            if (time != null) {
                // Example: recorded at 0 and checked at 600001 ms, the entry is removed and
                // reported as absent; at exactly 600000 ms it still counts.
                if ((now - time) > 10 * 60 * 1000) {
                    // 离线缓存，过期的缓存
                    cacheTimes.remove(url);
                    return false;
                }
                // A stored time of 0 is treated as no cache.
                if (time != null && time != 0) {
                    return true;
                }
            }
        } catch (Exception e) {
        }
        // Also reached when the lookup throws, for example on a null url, so errors count as no
        // cache.
        return false;
    }

    /**
     * 预加载url
     */
    public void preload(Context context, String url) {
        if (StringUtils.isEmpty(url) || context == null) {
            return;
        }
        final boolean hasCache = WebCacheManager.getInstance().hasCache(url);// 有没有缓存
        if (!hasCache) {
            // 只有没加载过的页面才会进行请求
            WebModule webModule = new WebModule();
            int userIdentify = UserManager.getInstance().getUserIdentify(context);
            // The query string built from the user identity is appended to the page URL, and the
            // environment parameter is then added to the result.
            String api_url = WebViewController.getInstance().buildQueryString(url, userIdentify);
            String loadUrl = url + api_url;
            loadUrl = UrlUtils.appendEnvParam(context, loadUrl);
            // Both callbacks are empty, so the preload outcome is ignored.
            webModule.setPreloadCallback(new WebModule.PreloadCallback() {
                @Override
                public void onPreloadResult(boolean isLoad) {

                }

                @Override
                public void onLoadFinished(boolean isLoad) {

                }
            });
            // The load uses the context from AppContextProvider; the passed context only feeds the
            // user identity and the environment parameter.
            webModule.loadModule(AppContextProvider.getContext(), loadUrl, url, false, true, false);
        } else {
            LogUtils.logDebugFormatted(TAG, "缓存预加载失败:hasCache：" + hasCache + ",isLoad:");
        }
    }
}
