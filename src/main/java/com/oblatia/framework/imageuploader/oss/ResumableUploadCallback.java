/*
 * Handles completion of a resumable upload that carries a callback body, and retries failed
 * attempts. On success it logs, notifies the caller's callback if one is present and sets the
 * manager's shared uploadCount to -1. On failure it repeats the upload via
 * manager.resumableUploadWithCallback with the captured arguments, as long as uploadCount is at
 * most 2 and the client error is not a cancellation. After that it logs the client and service
 * error details and forwards the failure to the caller's callback.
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

class ResumableUploadCallback implements OSSCompletedCallback<ResumableUploadRequest, ResumableUploadResult> {

    final OSSManager manager;

    final OSSCompletedCallback callback;
    final String bucketName;
    final String objectKey;
    final int uploaderType;
    final String folder;
    final OSSFederationToken federationToken;
    final String callbackBody;
    final OSSProgressCallback progressCallback;

    ResumableUploadCallback(OSSManager manager, OSSCompletedCallback callback, String bucketName, String objectKey, int uploaderType, String folder, OSSFederationToken federationToken, String callbackBody, OSSProgressCallback progressCallback) {
        this.manager = manager;
        this.callback = callback;
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploaderType = uploaderType;
        this.folder = folder;
        this.federationToken = federationToken;
        this.callbackBody = callbackBody;
        this.progressCallback = progressCallback;
    }

    @Override
    public void onSuccess(ResumableUploadRequest request, ResumableUploadResult result) {
        LogUtils.logInfoFormatted("OSSManager", "asyncMultipartUpload asyncResumableUpload onSuccess");
        if (null != callback) {
            callback.onSuccess(request, result);
        }
        // After a success the counter sits at -1, which the retry check treats like any other
        // count at most 2.
        manager.uploadCount = -1;
    }

    @Override
    public void onFailure(ResumableUploadRequest request, ClientException clientException, ServiceException serviceException) {
        LogUtils.logInfoFormatted("OSSManager", "asyncMultipartUpload asyncResumableUpload onFailure ");
        // Example: counts from -1 to 2 permit another attempt. At 3, or when isCanceledError is
        // true for the client exception, the failure becomes final.
        if (manager.uploadCount <= 2 && !manager.isCanceledError(clientException)) {
            LogUtils.logInfoFormatted("OSSManager", "ImageUploader asyncMultipartUpload 重试 mRetryCount:" + manager.uploadCount);
            // The caller's callback is passed on to the repeated upload and is not told of this
            // intermediate failure.
            manager.resumableUploadWithCallback(bucketName, objectKey, uploaderType, folder, federationToken, callbackBody, progressCallback, callback);
        } else {
            // Either exception may be null, and each one is reported only when it is present.
            if (null != clientException) {// 客户端异常，如网络异常等
                clientException.printStackTrace();
            }

            if (null != serviceException) {// 服务端异常
                LogUtils.logErrorFormatted("OSSManager", "ErrorCode:" + serviceException.getErrorCode());
                LogUtils.logErrorFormatted("OSSManager", "RequestId:" + serviceException.getRequestId());
                LogUtils.logErrorFormatted("OSSManager", "HostId:" + serviceException.getHostId());
                LogUtils.logErrorFormatted("OSSManager", "RawMessage:" + serviceException.getRawMessage());
                serviceException.printStackTrace();
            }

            // The callback is optional. When there is none, the final failure is only logged.
            if (null != callback) {
                callback.onFailure(request, clientException, serviceException);
            }
        }
    }


}
