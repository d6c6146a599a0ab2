/*
 * Adds retries to a resumable upload by extending OSSManager.ResumableCallbackWrapper, which
 * receives the wrapped callback. On a non-canceled failure while the manager's shared uploadCount
 * is at most 2, it starts the resumable upload again through manager.resumableUpload. The bucket,
 * key, type, folder, token and callbacks it passes are the ones captured at construction.
 * Otherwise the superclass handles the failure and uploadCount returns to 0. A success leaves the
 * counter at -1 after the superclass has handled the result.
 */
package com.oblatia.framework.imageuploader.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadResult;
import com.oblatia.sdk.core.LogUtils;

class ResumableCustomTokenCallback extends OSSManager.ResumableCallbackWrapper {

    final OSSManager manager;
    final String bucketName;
    final String objectKey;
    final int uploaderType;
    final String folder;
    final OSSFederationToken federationToken;
    final OSSProgressCallback progressCallback;
    final OSSCompletedCallback completedCallback;

    ResumableCustomTokenCallback(OSSManager manager, OSSCompletedCallback callback,
                                 String bucketName, String objectKey,
                                 int uploaderType, String folder,
                                 OSSFederationToken federationToken,
                                 OSSProgressCallback progressCallback,
                                 OSSCompletedCallback completedCallback) {
        // The qualified superclass constructor call is required because ResumableCallbackWrapper
        // is an inner class of OSSManager.
        manager.super(callback);
        this.manager = manager;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploaderType = uploaderType;
        this.folder = folder;
        this.federationToken = federationToken;
        this.progressCallback = progressCallback;
        this.completedCallback = completedCallback;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        super.onSuccess(request, result);
        manager.uploadCount = -1;
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        // Counts of 2 or below allow another attempt, and that includes the -1 left by a success.
        // A canceled request never retries, whatever the count.
        if (manager.uploadCount <= 2 && !manager.isCanceledError(clientException)) {
            LogUtils.logInfoFormatted("OSSManager", "ImageUploader uploadFileResumeableCustomToken 重试 mRetryCount:" + manager.uploadCount);
            manager.resumableUpload(bucketName, objectKey, uploaderType, folder, federationToken, progressCallback, completedCallback);
        } else {
            // The superclass reports the failure before the counter is reset.
            super.onFailure(request, clientException, serviceException);
            manager.uploadCount = 0;
        }
    }
}
