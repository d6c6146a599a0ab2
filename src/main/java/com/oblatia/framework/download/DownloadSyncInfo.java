package com.oblatia.framework.download;

/**
 * A download's last status and its config, read at one moment.
 */
public class DownloadSyncInfo {
    public final DownloadStatus status;
    public final DownloadConfig config;

    public DownloadSyncInfo(DownloadStatus status, DownloadConfig config) {
        this.status = status;
        this.config = config;
    }
}
