package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.UploadState;

/**
 * Progress and final state of a batch upload.
 */
public interface ImageUploaderListResultListener {

    void onUploadProgress(String filePath, int filePercent, int totalPercent);

    void onUploadResult(UploadState state);

    default void onProgress(String filePath, int filePercent, int totalPercent) {
        onUploadProgress(filePath, filePercent, totalPercent);
    }

    default void onResult(UploadState state) {
        onUploadResult(state);
    }
}
