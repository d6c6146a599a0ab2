package com.oblatia.framework.ui.webview;

import android.text.TextUtils;

import com.oblatia.framework.ui.configcenter.ConfigValue;
import com.oblatia.framework.ui.configcenter.OnConfigCenterCallback;

/**
 * Shows the html the config center holds for the screen's config path (config_params).
 */
class ConfigHtmlCallback implements OnConfigCenterCallback {
    final WebViewFragment fragment;

    ConfigHtmlCallback(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(ConfigValue value) {
        String html = value == null ? null : value.getStringValue();
        if (TextUtils.isEmpty(html) || fragment.mWebView == null) {
            return;
        }
        fragment.mWebView.loadDataWithBaseURL(fragment.mUrl, html, "text/html", "UTF-8", null);
    }
}
