package com.oblatia.framework.ui.newwebview;

/**
 * The web view a QuavolixWebView wraps (the platform one or X5): what the JS bridge asks of it.
 */
public interface IWebViewDelegate {
    String getUrl();

    void evaluateJavascript(String js);
}
