package com.oblatia.framework.download;

/**
 * A download known to the DownloadManager, under the URL it fetches.
 */
public class DownloadTask extends DownloadInfo {
    private final String url;

    public DownloadTask(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public boolean isFinished() {
        return status == DownloadStatus.DOWNLOAD_COMPLETE && isFileExists();
    }
}
