package com.oblatia.sdk.common.download.interfaces;

import java.io.File;

/**
 * Told when a download finished (on the main thread).
 */
public interface DownloadFinishListener {
    void onFinish(File file);

    default void onFail(String url, Exception error) {
    }
}
