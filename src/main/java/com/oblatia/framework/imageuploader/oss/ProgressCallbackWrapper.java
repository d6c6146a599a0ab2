/*
 * Adapts an optional OSSProgressCallback to multipart-upload requests and passes each progress
 * event through with its current and total byte counts.
 */
package com.oblatia.framework.imageuploader.oss;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;

class ProgressCallbackWrapper implements OSSProgressCallback<MultipartUploadRequest> {

    final OSSManager manager;

    final OSSProgressCallback progressCallback;


    ProgressCallbackWrapper(OSSManager manager, OSSProgressCallback progressCallback) {
        this.manager = manager;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onProgress(MultipartUploadRequest multipartUploadRequest, long currentSize, long totalSize) {
        // A null listener is allowed, and progress events are then dropped.
        if (progressCallback != null) {
            progressCallback.onProgress(multipartUploadRequest, currentSize, totalSize);
        }
    }

}
