package com.oblatia.framework.ui.webview.cache;

/**
 * How one page is cached: whether its images are fetched off Wi-Fi, how many at most, and whether
 * the page is requested with prefetch=1.
 */
public class CacheConfig {
    public boolean loadImages = false;
    public int maxImages = 8;
    public boolean prefetch = false;

    public static CacheConfig defaultConfig() {
        return new CacheConfig();
    }
}
