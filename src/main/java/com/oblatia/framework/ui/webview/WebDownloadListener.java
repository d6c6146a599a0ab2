/*
 * Sends each WebView download start to the owning fragment's handleWifiDownload, passing only the
 * download URL.
 */
package com.oblatia.framework.ui.webview;

import com.oblatia.sdk.core.LogUtils;
import com.tencent.smtt.sdk.DownloadListener;

class WebDownloadListener implements DownloadListener {
    final WebViewFragment fragment;

    WebDownloadListener(WebViewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimeType, long contentLength) {
        // The log shows the fragment's page URL, not the download URL; user agent, disposition,
        // MIME type and length are dropped.
        LogUtils.logInfoFormatted("WebViewFragment-URI-WebModule", "onDownloadStart handleWifiDownload URL:" + this.fragment.mUrl);
        this.fragment.handleWifiDownload(false, url);
    }
}
