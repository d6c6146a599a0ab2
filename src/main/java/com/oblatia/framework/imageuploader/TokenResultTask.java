package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.PartInfo;
import com.oblatia.framework.imageuploader.oss.OSSTokenResult;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

/**
 * Handles the token fetched by TokenRequestTask, on the result handler: with a token the upload
 * task gets it and runs in the background; without one the listener hears a failure (which, still
 * marked needsUpload, goes on to the fallback upload).
 */
class TokenResultTask implements Runnable {
    final TokenRequestTask owner;
    final HttpResult result;

    TokenResultTask(TokenRequestTask owner, HttpResult result) {
        this.owner = owner;
        this.result = result;
    }

    @Override
    public void run() {
        try {
            // TokenRequestTask stores the retry count (1 to 4) as the error code once it retried.
            int counter = 0;
            if (result != null && result.getCode() > 0 && result.getCode() <= 4) {
                counter = result.getCode();
            }
            OSSTokenResult token = null;
            if (result != null && result.isSuccess() && result.getResult() instanceof OSSTokenResult) {
                token = (OSSTokenResult) result.getResult();
            }
            if (token == null) {
                LogUtils.error("OSSImageUploader", "getTokenResult 失败 :" + owner.model.getStrFileName());
                if (owner.listener != null) {
                    PartInfo partInfo = new PartInfo();
                    partInfo.setComplete(false);
                    partInfo.setPartIndex(counter);
                    partInfo.setLegacyUrl(owner.model.getStrFilePathName());
                    partInfo.setPartName(result != null ? String.valueOf(result.getStatusCode()) : "0");
                    String message = result != null ? result.getErrorMessage() : null;
                    partInfo.setMd5(StringUtils.isEmpty(message) ? "get upload token fail" : message);
                    owner.listener.onFail(partInfo);
                }
                return;
            }
            if (owner.tasker instanceof ModelUploadTask) {
                ((ModelUploadTask) owner.tasker).setTokenResult(token, counter);
            }
            if (owner.tasker != null) {
                ThreadUtil.addTask(owner.uploader.context, owner.tasker);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
