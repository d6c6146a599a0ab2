package com.oblatia.framework.ui.webview;

/**
 * The user chose to wait for the apk download while off Wi-Fi: it is started once the controller
 * says the wait is over.
 */
class DownloadStatusCallback implements WebApkDownloadController.WaitDownloadListener {
    final ContentWebViewClient client;
    final String url;

    DownloadStatusCallback(ContentWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void onWait() {
        client.startApkDownload(url);
    }
}
