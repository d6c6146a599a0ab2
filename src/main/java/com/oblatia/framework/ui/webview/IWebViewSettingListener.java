package com.oblatia.framework.ui.webview;

/**
 * Listener the app hands over with its WebViewSettings.
 */
public interface IWebViewSettingListener {
}
