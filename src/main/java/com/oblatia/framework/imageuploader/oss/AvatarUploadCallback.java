/*
 * Adds retries to a put-object upload that carries a user callback body, on top of the
 * OSSManager.PutCallbackWrapper it extends. On failure it repeats the same upload through
 * manager.putObjectWithUserCallback, using the arguments captured at construction, while the
 * manager's shared uploadCount is at most 2 and the failure is not a cancellation. Otherwise it
 * lets the superclass report the failure. A success and a final failure both set uploadCount to
 * -1.
 */
package com.oblatia.framework.imageuploader.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.sdk.core.LogUtils;

class AvatarUploadCallback extends OSSManager.PutCallbackWrapper {

    final OSSManager manager;
    final String bucketName;
    final String objectKey;
    final UploadParams uploadParams;
    final String folder;
    final String callbackBody;
    final OSSFederationToken federationToken;
    final OSSProgressCallback progressCallback;
    final OSSCompletedCallback completedCallback;

    AvatarUploadCallback(OSSManager manager, OSSCompletedCallback callback,
                         String bucketName, String objectKey,
                         UploadParams uploadParams, String folder,
                         String callbackBody, OSSFederationToken federationToken,
                         OSSProgressCallback progressCallback,
                         OSSCompletedCallback completedCallback) {
        // The qualified superclass constructor call is required because PutCallbackWrapper is an
        // inner class of OSSManager. The wrapped callback goes to the superclass, while
        // completedCallback is kept for repeating the upload.
        manager.super(callback);
        this.manager = manager;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadParams = uploadParams;
        this.folder = folder;
        this.callbackBody = callbackBody;
        this.federationToken = federationToken;
        this.progressCallback = progressCallback;
        this.completedCallback = completedCallback;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        super.onSuccess(request, result);
        manager.uploadCount = -1;
    }

    @Override
    public void onFailure(PutObjectRequest request,
                          ClientException clientException,
                          ServiceException serviceException) {
        // Example: with uploadCount at 0, 1 or 2, or at the -1 left by a success, a non-canceled
        // failure repeats the upload. At 3 or more, or when isCanceledError matches the client
        // exception, the failure is final. The counter is only read here.
        if (manager.uploadCount <= 2 && !manager.isCanceledError(clientException)) {
            LogUtils.logInfoFormatted("OSSManager", "ImageUploader uploadFileAvatarCustomToken 重试 mRetryCount:" + manager.uploadCount);
            // The repeated upload reuses every captured argument unchanged.
            manager.putObjectWithUserCallback(bucketName, objectKey, uploadParams, folder, callbackBody, federationToken, progressCallback, completedCallback);
        } else {
            super.onFailure(request, clientException, serviceException);
            manager.uploadCount = -1;
        }
    }


}
