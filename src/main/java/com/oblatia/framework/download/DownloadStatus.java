package com.oblatia.framework.download;

/**
 * States a download goes through, as broadcast to DownloadReceivers.
 */
public enum DownloadStatus {
    DOWNLOAD_WAIT(0), DOWNLOAD_START(1), DOWNLOAD_ING(2), DOWNLOAD_PAUSE(3), DOWNLOAD_COMPLETE(4), DOWNLOAD_FAIL(5);

    private final int value;

    DownloadStatus(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }

    public static DownloadStatus valueOf(int value) {
        for (DownloadStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return DOWNLOAD_FAIL;
    }
}
