package com.oblatia.framework.imageuploader;

import java.util.List;

/**
 * Result of a batch: success when every file is uploaded, else the files that failed.
 */
public interface ImageUploaderTotalListener {
    void onSuccess();

    void onFail(List<String> failedFiles, String errorCode, String message);

    void onProgress(int percent);
}
