package com.oblatia.framework.download;

import android.content.Context;

/**
 * The state of one download as DownloadCenter last saw it: its status and config, and (once
 * complete) its file.
 */
public class DownloadInfo extends DownloadApkInfo {
    public DownloadStatus status;
    public transient DownloadConfig config;

    /** Downloaded, the file is there and the package is not installed yet. */
    public boolean isReadyToInstall() {
        return status == DownloadStatus.DOWNLOAD_COMPLETE && isFileExists();
    }

    /** The package it installs is on the device, so it can be opened. */
    public boolean canOpen(Context context) {
        return isInstalled(context);
    }
}
