package com.oblatia.sdk.common.download.interfaces;

import java.io.File;

/**
 * A {@link DownloadFinishListener} whose subclass overrides only what it needs.
 */
public class DownloadListenerAdapter implements DownloadFinishListener {

    @Override
    public void onFinish(File file) {
    }
}
