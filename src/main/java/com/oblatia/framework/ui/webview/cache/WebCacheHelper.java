/*
 * Process-wide helper that prefetches web pages and their images, stylesheets and scripts into a
 * local cache store. Callers use cacheResources or submitCacheTask, which skip any URL already in
 * temporaryUrls until clearTemporaryCache or reset empties it. Each new URL becomes a
 * ResourceCacheTask on the "webview-cache" queue. That task calls parseResources, which downloads
 * the page with Jsoup, stores its HTML and collects resource URLs filtered through addResourceUrl.
 */
package com.oblatia.framework.ui.webview.cache;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.velnenex.framework.base.FrameworkApplication;
import com.oblatia.framework.ui.webview.helper.UrlUtils;
import com.oblatia.sdk.common.task.TaskManager;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.NetworkUtils;
import com.oblatia.sdk.core.StringUtils;

import java.util.ArrayList;
import java.util.Iterator;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class WebCacheHelper {
    private static WebCacheHelper instance;
    private static final String TAG = "WebCacheHelper";
    final CacheUtils cacheStore;
    /**
     * URLs queued in the current session; they are only ever removed all at once.
     */
    private ArrayList<String> temporaryUrls;
    private CacheSettings settings;
    /**
     * Page URL most recently parsed over the network, written by ResourceCacheTask; it starts
     * empty.
     */
    public static String currentUrl;

    static {
        WebCacheHelper.currentUrl = "";
    }

    public WebCacheHelper() {
        super();
        this.temporaryUrls = new ArrayList<String>();
        this.settings = new CacheSettings();
        this.cacheStore = CacheUtils.create(FrameworkApplication.getContext());
    }

    public static WebCacheHelper getInstance() {
        if(WebCacheHelper.instance == null) {
            WebCacheHelper.instance = new WebCacheHelper();
        }

        return WebCacheHelper.instance;
    }

    public void clearTemporaryCache() {
        this.temporaryUrls.clear();
    }

    public CacheSettings getSettings() {
        return this.settings;
    }

    public void setSettings(@NonNull CacheSettings settings) {
        this.settings = settings;
    }

    public boolean isCached(String url) {
        String key = CacheUtils.toCacheKey(url);
        return this.cacheStore.isStored(key, url);
    }

    public void cacheResources(@NonNull String url) {
        // The enabled flag is checked only here; callers of submitCacheTask directly bypass it.
        if(!this.settings.enabled) {
            return;
        }

        this.submitCacheTask(url, CacheConfig.defaultConfig());
    }

    final ArrayList<String> parseResources(String url, CacheConfig config) {
        ArrayList resources = new ArrayList();

        try {
            Context context = FrameworkApplication.getContext();
            String requestUrl = url;
            // Only the request URL gets prefetch=1; the HTML is still stored under the original
            // url.
            if(config.prefetch) {
                requestUrl = this.appendQueryParam(url, "prefetch", "1");
            }

            Element dom = Jsoup.connect(requestUrl).get();
            ArrayList images = dom.select("img[src]");
            ArrayList scripts = dom.select("script[src]");
            ArrayList links = dom.select("link[href]");
            ArrayList imageUrls = new ArrayList();
            // Images are collected only when the config asks for them or the device is on Wi-Fi;
            // otherwise imageUrls stays empty.
            if(config.loadImages || NetworkUtils.isWifi(context)) {
                Iterator imageIterator = images.iterator();
                while(imageIterator.hasNext()) {
                    Element element = ((Element) imageIterator.next());
                    String src = element.attr("abs:src");
                    // When src is empty or points back at the page itself, data-src is used
                    // instead.
                    if(TextUtils.isEmpty(src) || requestUrl.equals(src)) {
                        src = element.attr("abs:data-src");
                    }

                    this.addResourceUrl(CacheUtils.normalizeUrl(src), imageUrls);
                }
            }

            // With maxImages 5 and 8 distinct images, only the first 5 in document order are kept.
            // Images come first in the result, then links, then scripts.
            if(imageUrls.size() > config.maxImages) {
                resources.addAll(imageUrls.subList(0, config.maxImages));
            }
            else {
                resources.addAll(imageUrls);
            }

            Iterator linkIterator = links.iterator();
            while(linkIterator.hasNext()) {
                // Links and scripts are added to resources, so the duplicate check also sees the
                // images already there.
                this.addResourceUrl(((Element) linkIterator.next()).attr("abs:href"), resources);
            }

            Iterator scriptIterator = scripts.iterator();
            while(scriptIterator.hasNext()) {
                this.addResourceUrl(((Element) scriptIterator.next()).attr("abs:src"), resources);
            }

            CacheUtils store = this.cacheStore;
            String html = dom.toString();
            store.store(url, html);
        }
        catch(Exception e) {
            e.printStackTrace();
        }

        return resources;
    }

    public void submitCacheTask(String url, CacheConfig config) {
        try {
            Context context = FrameworkApplication.getContext();
            if(TextUtils.isEmpty(url)) {
                return;
            }

            // The URL is added before the task is submitted, so a repeat call with the same URL is
            // skipped even while the first task is still running.
            if(this.temporaryUrls.contains(url)) {
                LogUtils.logDebugFormatted("WebCacheHelper", "111已经在页面临时缓存了，不重新缓存 %s ", url);
            }
            else {
                this.temporaryUrls.add(url);
                TaskManager.getInstance().submitTask("webview-cache", new ResourceCacheTask(this, url, context, config));
            }
        }
        catch(Exception e) {
            e.printStackTrace();
        }
    }

    public void reset() {
        this.clearTemporaryCache();
        // Empties both the session list and the persistent store.
        this.cacheStore.clear();
    }

    private String appendQueryParam(String url, String key, String value) {
        String separator = "";
        String fragment = "";
        if(StringUtils.isBlank(url)) {
            return url;
        }

        if(url.contains("/")) {
            int hash = url.indexOf('#');
            if(hash >= 0) {
                fragment = url.substring(hash);
                url = url.substring(0, hash);
            }

            if(!url.contains("?")) {
                separator = "?";
            }
            else if(!url.endsWith("?") && !url.endsWith("&")) {
                separator = "&";
            }
        }
        // a URL without '/' is taken as percent-encoded
        else if(!url.contains("%3F")) {
            separator = "%3F";
        }
        else if(!url.endsWith("%3F") && !url.endsWith("%26")) {
            separator = "%26";
        }

        return url + separator + key + "=" + value + fragment;
    }

    /**
     * The static-resource test runs before the empty check, so UrlUtils.isStaticResource may
     * receive an empty string. The duplicate check is a linear scan of the list.
     */
    private void addResourceUrl(String url, ArrayList<String> list) {
        if(!UrlUtils.isStaticResource(url)) {
            return;
        }

        if(TextUtils.isEmpty(url)) {
            return;
        }

        if(list.contains(url)) {
            return;
        }

        list.add(url);
    }
}
