package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.a.UploadTaskHolder;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;

/**
 * The upload of one file of uploadSingleTask / uploadFilesTask: the same token-then-upload work
 * as ModelUploadTask, reporting through the given result wrapper.
 */
class SingleUploadTask extends ModelUploadTask {

    SingleUploadTask(OssImageUploader uploader, UnUploadPicModel model, ImageUploaderResultListener listener,
                     UploadParams params, UploadTaskHolder holder) {
        super(uploader, model, listener, params, holder);
    }
}
