package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.UploadTaskHolder;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;

import java.util.List;

/**
 * An image upload service (OssImageUploader is the one in use). ImageUploader hands each upload to
 * uploadAsync or uploadSync, as the upload's params ask.
 */
public abstract class AbstractImageUploader {

    public abstract void uploadModel(UnUploadPicModel file, UploadParams params, ImageUploaderResultListener listener);

    public abstract UploadTaskHolder uploadModelTask(UnUploadPicModel model, UploadParams params, ImageUploaderResultListener listener);

    public abstract UploadTaskHolder uploadSingleTask(UnUploadPicModel model, UploadParams params, ImageUploaderResultListener listener);

    public abstract void uploadFiles(List<UnUploadPicModel> files, UploadParams params, ImageUploaderResultListener listener);

    public abstract List<UploadTaskHolder> uploadFilesTask(List<UnUploadPicModel> files, UploadParams params, ImageUploaderResultListener listener);

    public abstract void uploadSingle(UnUploadPicModel file, UploadParams params, ImageUploaderResultListener listener);

    /** The upload with the whole result chain (token, then the upload task, then the callbacks). */
    public UploadTaskHolder uploadAsync(UnUploadPicModel model, UploadParams params, ImageUploaderResultListener listener) {
        return uploadModelTask(model, params, listener);
    }

    /** The upload of one file, which reports its info back when done. */
    public UploadTaskHolder uploadSync(UnUploadPicModel model, UploadParams params, ImageUploaderResultListener listener) {
        return uploadSingleTask(model, params, listener);
    }
}
