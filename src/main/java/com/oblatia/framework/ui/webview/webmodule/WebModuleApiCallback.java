/*
 * Listener for API outcomes: an early failure, a cache hit and the network result.
 */
package com.oblatia.framework.ui.webview.webmodule;

public interface WebModuleApiCallback {
    void onApiFailed();

    void onApiLoaded(String h5Url, String cachedData, String data);

    void onCacheApiLoaded(String h5Url, String cachedData);
}
