/*
 * Handles completion of a put-object upload and retries on failure. On success it logs the
 * result's ETag, request id and server callback body, notifies the caller's callback if one is
 * present, and resets the manager's shared uploadCount to 0. On failure it repeats the same upload
 * through manager.putObjectWithCallback while uploadCount is at most 2 and the error is not a
 * cancellation. Once retries stop, it logs the client and service error details, forwards the
 * failure to the caller's callback and resets uploadCount to 0. The constructor captures every
 * argument needed to repeat the request.
 */
package com.oblatia.framework.imageuploader.oss;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSFederationToken;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.oblatia.sdk.core.LogUtils;

class PutObjectCallback implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
    final OSSManager manager;
    final OSSCompletedCallback callback;
    final String bucketName, objectKey;
    final int uploaderType;
    final String folder;
    final OSSFederationToken federationToken;
    final String callbackBody;
    final OSSProgressCallback progressCallback;

    PutObjectCallback(OSSManager manager, OSSCompletedCallback callback, String bucketName, String objectKey, int uploaderType, String folder, OSSFederationToken federationToken, String callbackBody, OSSProgressCallback progressCallback) {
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
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        LogUtils.logInfoFormatted("OSSManager", "PutObject:UploadSuccess");
        LogUtils.logInfoFormatted("OSSManager", "ETag:" + result.getETag());
        LogUtils.logInfoFormatted("OSSManager", "RequestId:" + result.getRequestId());
        LogUtils.logInfoFormatted("OSSManager", "Body:" + result.getServerCallbackReturnBody());
        if (null != callback) {
            callback.onSuccess(request, result);
        }
        // Resetting to 0 means the retry check on the next upload starts from 0 again.
        manager.uploadCount = 0;
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Example: a non-canceled failure at uploadCount 2 still retries, and at 3 it falls
        // through to the final-failure branch. A cancellation goes straight to the final branch
        // whatever the count.
        if (manager.uploadCount <= 2 && !manager.isCanceledError(clientException)) {
            LogUtils.logInfoFormatted("OSSManager", "ImageUploader uploadFileWithCustomToken 重试 mRetryCount:" + manager.uploadCount);
            // In this branch the caller's callback is not notified. It is handed on to the
            // repeated upload instead, so the caller only hears of the outcome that follows the
            // retries.
            manager.putObjectWithCallback(bucketName, objectKey, uploaderType, folder, federationToken, callbackBody, progressCallback, callback);
        } else {
            LogUtils.logErrorFormatted("OSSManager", "PutObject:UploadFail");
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

            // The caller is told only after all logging, and receives both exceptions as given,
            // either of which may be null.
            if (null != callback) {
                callback.onFailure(request, clientException, serviceException);
            }
            manager.uploadCount = 0;
        }
    }
}
