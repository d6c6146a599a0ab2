package com.oblatia.framework.ui.webview;

import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

/**
 * The off-Wi-Fi download prompt of a page's apk link: OK starts the download.
 */
class NonWifiDownloadListener implements XiuAlertDialog.onDialogClickListener {
    final ContentWebViewClient client;
    final String url;

    NonWifiDownloadListener(ContentWebViewClient client, String url) {
        this.client = client;
        this.url = url;
    }

    @Override
    public void onOk() {
        client.startApkDownload(url);
    }

    @Override
    public void onCancle() {
    }
}
