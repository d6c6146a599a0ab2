package com.oblatia.framework.imageuploader;

import android.text.TextUtils;

import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.common.taskold.ThreadUtil;
import com.oblatia.sdk.core.LogUtils;

import java.io.File;
import java.util.List;

/**
 * cleanUpAsync's background work: drops the stored upload records that can no longer be sent,
 * those already uploaded and those whose local file is gone.
 */
class UploaderBackgroundTask implements ThreadUtil.ITasker {
    final ImageUploader owner;

    UploaderBackgroundTask(ImageUploader owner) {
        this.owner = owner;
    }

    @Override
    public Object onExcute() {
        try {
            UploadDbManager dbManager = owner.dbManager;
            if (dbManager == null) {
                return null;
            }
            List<UnUploadPicModel> models = dbManager.queryAll();
            if (models == null) {
                return null;
            }
            int removed = 0;
            for (UnUploadPicModel model : models) {
                if (model == null) {
                    continue;
                }
                String path = model.getStrFilePathName();
                if (model.getStatus() == UnUploadPicModel.STATUS_UPLOADED
                        || TextUtils.isEmpty(path) || !new File(path).exists()) {
                    dbManager.deleteModel(model);
                    removed++;
                }
            }
            LogUtils.logInfoFormatted("ImageUploader-Oss", "cleanUp removed " + removed + " of " + models.size());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    public void onFinish(Object result) {
    }
}
