package com.oblatia.framework.imageuploader.oblatia;

/**
 * Progress of an upload in parts, from 0 to 1, on the main thread.
 */
public interface OblatiaUploaderProgressListener {
    void onProgress(float progress);
}
