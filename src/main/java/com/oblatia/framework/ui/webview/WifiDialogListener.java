package com.oblatia.framework.ui.webview;

import com.oblatia.framework.ui.widgets.dialog.XiuAlertDialog;

/**
 * The download prompt off Wi-Fi: OK downloads the apk, cancel leaves it (and closes the screen
 * when it was opened only for the download).
 */
class WifiDialogListener implements XiuAlertDialog.onDialogClickListener {
    final WebViewFragment fragment;
    final String url;
    final boolean isFinishCurrent;

    WifiDialogListener(WebViewFragment fragment, String url, boolean isFinishCurrent) {
        this.fragment = fragment;
        this.url = url;
        this.isFinishCurrent = isFinishCurrent;
    }

    @Override
    public void onOk() {
        fragment.apkDownload(isFinishCurrent, url);
    }

    @Override
    public void onCancle() {
        if (isFinishCurrent) {
            fragment.finishActivity();
        }
    }
}
