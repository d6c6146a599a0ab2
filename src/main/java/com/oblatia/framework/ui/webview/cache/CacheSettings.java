package com.oblatia.framework.ui.webview.cache;

/**
 * Switches of the web resource cache; it stays off until the app's config turns it on.
 */
public class CacheSettings {
    /** pages and their resources are cached and served from this machine */
    public boolean enabled = false;
    /** whole web views are kept for reuse */
    public boolean enableCacheWebView = false;
}
