/*
 * Fetches an upload token for one model, retrying up to four more times 100 ms apart while the
 * response is missing or unsuccessful, then posts a TokenResultTask with this task and the
 * response to the dispatcher's result handler. The number of retries is stored as the response's
 * error code.
 */
package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.http.HttpHelper;
import com.oblatia.sdk.common.http.HttpResult;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

/**
 * 获取TokenRequest
 */
class TokenRequestTask implements Runnable {
    UploadParams params;
    ImageUploaderResultListener listener;
    OssImageUploader uploader;
    ThreadUtil.ITasker tasker;
    UnUploadPicModel model;

    public TokenRequestTask(OssImageUploader uploader, UnUploadPicModel model, UploadParams params, ImageUploaderResultListener listener, ThreadUtil.ITasker tasker) {
        this.uploader = uploader;
        this.model = model;
        this.params = params;
        this.listener = listener;
        this.tasker = tasker;
    }
    @Override
    public void run() {
        LogUtils.debug("OSSImageUploader", "getTokenResult请求接口 :" + model.getStrFileName());
        HttpResult result = null;
        try {
            result = uploader.getOssManager().fetchToken(new HttpHelper(), model.getStrFileName(), OssImageUploader.resolveMediaType(params), model.getExtraQueryParams());
            // Counts retries only, so a first-try success leaves it at 0 and the error code
            // untouched; a failed first request followed by a success gives 1.
            int counter = 0;
            if (result == null || !result.isSuccess()) {
                for (int i = 0; i < 4; i++) {
                    counter ++;
                    LogUtils.debug("OSSImageUploader", "oss_sts重试次数：" + counter);
                    try {
                        Thread.sleep(100);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    result = uploader.getOssManager().fetchToken(new HttpHelper(), model.getStrFileName(), OssImageUploader.resolveMediaType(params), model.getExtraQueryParams());
                    if (result != null && result.isSuccess()) {
                        break;
                    }
                }
            }
            // After four failed retries the last response is kept, or an empty one if none came
            // back. An exception skips this and the error code, so the posted result can be null.
            if (result == null) {
                result = new HttpResult<>();
            }
            if (counter > 0) {
                result.setErrorCode(counter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        UploadDispatcher.getInstance().getResultHandler().post(new TokenResultTask(this, result));
    }
}
