package com.oblatia.framework.imageuploader;

import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.oblatia.framework.imageuploader.a.UploadTaskHolder;
import com.oblatia.framework.imageuploader.oss.OSSManager;
import com.oblatia.framework.imageuploader.oss.OSSTokenResult;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

/**
 * The upload of one model once its token has arrived (TokenResultTask hands the token over with
 * setTokenResult, then runs the task off the main thread). A file the token reports as already
 * uploaded is answered at once; else the file goes to OSS with the token, and the running OSS task
 * is kept in the holder so the caller can cancel it.
 */
class ModelUploadTask implements ThreadUtil.ITasker {
    final OssImageUploader uploader;
    final UnUploadPicModel model;
    final ImageUploaderResultListener listener;
    final UploadParams params;
    final UploadTaskHolder holder;
    private OSSTokenResult tokenResult;
    /**
     * Token retry count from TokenRequestTask, reported back as partIndex.
     */
    private int counter;

    ModelUploadTask(OssImageUploader uploader, UnUploadPicModel model, ImageUploaderResultListener listener,
                    UploadParams params, UploadTaskHolder holder) {
        this.uploader = uploader;
        this.model = model;
        this.listener = listener;
        this.params = params;
        this.holder = holder;
    }

    void setTokenResult(OSSTokenResult tokenResult, int counter) {
        this.tokenResult = tokenResult;
        this.counter = counter;
    }

    @Override
    public Object onExcute() {
        // Without a token there is nothing to upload with; the token failure is reported by the
        // token result task.
        if (tokenResult == null) {
            LogUtils.error("OSSImageUploader", "no token for " + model.getStrFileName());
            return null;
        }
        if (uploader.checkExistedFile(tokenResult, model, listener, counter)) {
            return null;
        }
        OSSManager ossManager = uploader.getOssManager();
        OSSAsyncTask task = ossManager.asyncUpload(tokenResult, model, params,
                uploader.new ProgressCallbackAdapter(model, listener),
                uploader.new OssCompletedCallback(ossManager, model, listener, tokenResult, counter));
        if (holder != null) {
            holder.setTask(task);
        }
        return task;
    }

    @Override
    public void onFinish(Object result) {
    }
}
