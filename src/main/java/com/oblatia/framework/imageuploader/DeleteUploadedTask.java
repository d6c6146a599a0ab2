package com.oblatia.framework.imageuploader;

import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.core.LogUtils;

import java.util.List;

/**
 * After a successful upload reported on the main thread: deletes the stored record of a
 * watermarked upload on a background task.
 */
class DeleteUploadedTask implements Runnable {
    final ImageUploader.UploadCallbackWrapper owner;

    DeleteUploadedTask(ImageUploader.UploadCallbackWrapper owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        try {
            UploadDbManager dbManager = ImageUploader.getInstance().dbManager;
            if (owner.request != null && owner.request.isWatermark() && owner.model != null && dbManager != null) {
                dbManager.deleteModel(owner.model);
                List<UnUploadPicModel> models = dbManager.queryAll();
                LogUtils.logInfoFormatted("ImageUploader-Oss", "上传成功后，删除数据库数据，未上传成功的数据有：" + (models != null ? models.size() : 0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
