package com.oblatia.framework.ui.webview;

import android.view.View;

/**
 * The download bar's button: pauses a running download, resumes a paused or failed one, installs
 * a finished apk, opens an installed app, and otherwise starts the download.
 */
class DownloadClickListener implements View.OnClickListener {
    final WebApkDownloadController controller;

    DownloadClickListener(WebApkDownloadController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        switch (controller.getCurrentStatus()) {
            case WebApkDownloadController.STATE_START:
            case WebApkDownloadController.STATE_DOWNLOADING:
                controller.pauseDownload();
                break;
            case WebApkDownloadController.STATE_PAUSE:
            case WebApkDownloadController.STATE_FAIL:
                controller.resumeDownload();
                break;
            case WebApkDownloadController.STATE_COMPLETE:
                controller.installApk(null);
                break;
            case WebApkDownloadController.STATE_INSTALLED:
                controller.launchApp();
                break;
            default:
                controller.restartDownload();
                break;
        }
    }
}
