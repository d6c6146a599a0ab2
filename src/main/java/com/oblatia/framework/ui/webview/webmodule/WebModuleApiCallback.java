package com.oblatia.framework.ui.webview.webmodule;

/**
 * onApiFailed runs on the requesting thread; the loaded callbacks run from RequestApiTask.
 */
public interface WebModuleApiCallback {
    void onApiFailed();

    void onApiLoaded(String str, String str2, String str3);

    void onCacheApiLoaded(String str, String str2);
}
