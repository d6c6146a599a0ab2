package com.oblatia.framework.ui.webview.webmodule;

import com.oblatia.framework.ui.widgets.pulltorefreshview.CustomWebView;

/**
 * The page a web module loads into: the module's html, api data and scripts go to this web view
 * once they are read from this machine's module cache.
 */
public interface WebModuleLoadCallback {
    CustomWebView getWebView();
}
