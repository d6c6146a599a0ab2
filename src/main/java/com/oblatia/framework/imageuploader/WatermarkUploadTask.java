package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.core.LogUtils;

/**
 * A watermarked upload, run on the shared upload handler: the file is first kept in the upload
 * database (so retryUnUploaded can send it again if this attempt fails), then uploaded like any
 * other file. The record is deleted again when the upload succeeds.
 */
class WatermarkUploadTask implements Runnable {
    final ImageUploader owner;
    final UploadParams params;
    final UnUploadPicModel model;
    final int index;
    final ImageUploadListener listener;
    final ImageUploaderTotalListener totalListener;
    final ImageUploaderResultListener resultListener;
    final ImageUploaderListResultListener listListener;

    WatermarkUploadTask(ImageUploader owner, UploadParams params, UnUploadPicModel model, int index,
                        ImageUploadListener listener, ImageUploaderTotalListener totalListener,
                        ImageUploaderResultListener resultListener, ImageUploaderListResultListener listListener) {
        this.owner = owner;
        this.params = params;
        this.model = model;
        this.index = index;
        this.listener = listener;
        this.totalListener = totalListener;
        this.resultListener = resultListener;
        this.listListener = listListener;
    }

    @Override
    public void run() {
        try {
            if (owner.dbManager != null) {
                model.setStatus(UnUploadPicModel.STATUS_WAITING);
                owner.dbManager.saveModel(model);
            }
            ImageUploader.UploadCallbackWrapper wrapper = owner.new UploadCallbackWrapper(index, model, params,
                    listener, totalListener, resultListener, listListener);
            if (params.isAsync()) {
                owner.selectUploader(params).uploadAsync(model, params, wrapper);
            } else {
                owner.selectUploader(params).uploadSync(model, params, wrapper);
            }
        } catch (Exception e) {
            LogUtils.error("ImageUploader-Oss", "watermark upload failed: " + e.getMessage());
            owner.reportFailure(params.hashCode(), listener, totalListener, resultListener, listListener,
                    model.getStrFileName(), model.getStrFilePathName(), "0", String.valueOf(e.getMessage()),
                    OssImageUploader.resolveMediaType(params), true);
        }
    }
}
