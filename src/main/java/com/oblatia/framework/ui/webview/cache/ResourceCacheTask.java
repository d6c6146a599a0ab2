/*
 * Background HTTP task that caches one page URL. It stops if the store already holds the URL.
 * Otherwise it looks for a bundled static resource whose regex matches the URL and stores its
 * content under the URL. Failing that, it has the helper download and parse the page, then caches
 * each resource URL the helper returns.
 */
package com.oblatia.framework.ui.webview.cache;

import android.content.Context;
import android.text.TextUtils;

import com.oblatia.framework.ui.staticresource.StaticResourceController;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.wrapper.task.HttpRunnable;

import java.util.ArrayList;
import java.util.Iterator;

class ResourceCacheTask extends HttpRunnable {
    final WebCacheHelper cacheHelper;
    final String url;
    final Context context;
    final CacheConfig cacheConfig;

    ResourceCacheTask(WebCacheHelper cacheHelper, String url, Context context, CacheConfig cacheConfig) {
        super();
        this.cacheHelper = cacheHelper;
        this.url = url;
        this.context = context;
        this.cacheConfig = cacheConfig;
    }

    @Override
    public void run() {
        // The same key-plus-URL check is used by WebCacheHelper.isCached, so both agree on what
        // counts as stored.
        String key = CacheUtils.toCacheKey(this.url);
        if (this.cacheHelper.cacheStore.isStored(key, this.url)) {
            LogUtils.logDebugFormatted("WebCacheHelper", "222已经缓存了，不再解析URL里的资源=> %s ", this.url);
        } else {
            String matchedSrc = StaticResourceController.getInstance().findSrcMatchingRegex(this.context, this.url);
            if (!TextUtils.isEmpty(matchedSrc)) {
                // Content is read from the matched local source and stored under the page URL, so
                // this path needs no network fetch.
                String content = this.cacheHelper.cacheStore.readResource(matchedSrc);
                this.cacheHelper.cacheStore.store(this.url, content);
            } else {
                // parseResources also stores the page HTML. It returns an empty or partial list
                // when the fetch or parse fails.
                ArrayList resources = this.cacheHelper.parseResources(this.url, this.cacheConfig);
                // Static and shared by all tasks; it is set only on the network path, after
                // parsing finishes.
                WebCacheHelper.currentUrl = this.url;
                Iterator<String> iterator = resources.iterator();
                while(iterator.hasNext()) {
                    String resourceUrl = iterator.next();
                    this.cacheHelper.cacheStore.cacheResource(resourceUrl);
                    LogUtils.logDebugFormatted("WebCacheHelper", "cacheUrl => " + resourceUrl);
                }
            }
        }
    }
}
