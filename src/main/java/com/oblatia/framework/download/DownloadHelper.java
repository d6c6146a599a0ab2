package com.oblatia.framework.download;

import android.content.Context;

/**
 * Starts downloads on the DownloadManager.
 */
public class DownloadHelper {

    private static final DownloadHelper INSTANCE = new DownloadHelper();

    public static DownloadHelper getInstance() {
        return INSTANCE;
    }

    public void start(Context context, DownloadConfig config) {
        DownloadManager.getInstance().startDownload(context, config);
    }
}
