/*
 * Uploads the current user's local record database through the shared image uploader and, on
 * success, saves a download link in account preferences. uploadDatabase builds an upload model
 * from the database file and configures an OSS upload of DB media that keeps the file name. It
 * acts only when the file exists, and failure and progress callbacks do nothing.
 */
package com.velnenex.ui.activity.my.feedback.upload;

import android.content.Context;

import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.ImageUploaderOptions;
import com.oblatia.framework.imageuploader.ImageUploaderResultListener;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.account.preferences.AccountPreferences;
import com.velnenex.ui.activity.user.controller.UserController;

import java.io.File;

/**
 * 记录上传控制类
 */
public class DbUploadController {
    private static final String TAG = "RecordUploadController";
    private static DbUploadController instance;

    /**
     * Creates the instance lazily on first call, with no locking.
     */
    public static DbUploadController getInstance() {
        if (instance == null) {
            instance = new DbUploadController();
        }
        return instance;
    }

    /**
     * 上传数据库
     */
    public void uploadDatabase(final Context context) {
        int userId = UserController.getInstance().getUserId(context);
        UnUploadPicModel unUploadPicModel = new UnUploadPicModel();
        // The uploaded name adds a millisecond timestamp, so user 7 at time 1700 gives
        // record7_1700.db while the local file stays record7.db.
        String fileNameSuffix = "_" + System.currentTimeMillis();
        final String fileName = "record" + userId + fileNameSuffix + ".db";
        unUploadPicModel.strFileName = fileName;
        File file = context.getDatabasePath("record" + userId + ".db");
        // Without the database file nothing is uploaded and no callback fires, so recordUrl keeps
        // whatever value it had before.
        if (file.exists()) {
            unUploadPicModel.strFilePathName = file.getAbsolutePath();
            ImageUploaderOptions options = ImageUploaderOptions.newBuilder()
                    .setUploaderType(ImageupLoaderType.OSS.value())
                    .setMediaType(ImageUploaderMediaType.DB)
                    .setKeepFileName(true)
                    .build();
            ImageUploader.getInstance().upload(unUploadPicModel, options, new ImageUploaderResultListener() {
                @Override
                public void onSuccess(String url) {
                    // 上传成功
                    url = "https://record-storage.example/" + fileName;
                    // The url passed in by the uploader is replaced; the stored link is the fixed
                    // base plus the timestamped name, matching setKeepFileName(true).
                    AccountPreferences shareController = AccountPreferences.getInstance(context);
                    LogUtils.d(TAG, "upload db： " + url);
                    shareController.putString("recordUrl", url);
                }

                @Override
                public void onFail(String errorValue, String imagePath, String filePathName) {
                    // 上传失败
                }

                @Override
                public void onProcess(String savePath, int progress) {
                    // 进度回调
                }
            });
        }
    }
}
