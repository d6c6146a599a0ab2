/*
 * Uploads the current user's local record database through the shared ImageUploader.
 * RecordUploadListener then stores where the file was placed. A single controller is created on
 * the first getInstance call.
 */
package com.velnenex.ui.activity.my.feedback.upload;

import android.content.Context;

import com.oblatia.framework.imageuploader.ImageUploader;
import com.oblatia.framework.imageuploader.ImageUploaderMediaType;
import com.oblatia.framework.imageuploader.ImageupLoaderType;
import com.oblatia.framework.imageuploader.UploadParams;
import com.oblatia.framework.imageuploader.qiniu.UnUploadPicModel;
import com.velnenex.ui.activity.user.controller.UserController;

import java.io.File;

public class RecordUploadController {
    private static final String TAG = "RecordUploadController";
    private static RecordUploadController instance;

    public static RecordUploadController getInstance() {
        if (instance == null) {
            instance = new RecordUploadController();
        }
        return instance;
    }

    public void uploadRecordDb(Context context) {
        // For example, user identity 42 gives local database record42.db and upload name
        // record42_<millis>.db, so each upload gets a distinct name.
        String baseName = "record" + UserController.getInstance().getUserIdentity(context);
        UnUploadPicModel model = new UnUploadPicModel();
        String timeSuffix = "_" + System.currentTimeMillis();
        String fileName = model.strFileName = baseName + timeSuffix + ".db";
        File databasePath = context.getDatabasePath(baseName + ".db");
        // If the database file is missing, nothing is uploaded and no listener is created.
        if (!databasePath.exists()) {
            return;
        }
        model.strFilePathName = databasePath.getAbsolutePath();
        // The file goes up as a file upload with OSS uploader type and DB media type.
        UploadParams uploadParams = UploadParams.builder()
                .setUploaderType(ImageupLoaderType.OSS.value())
                .setMediaType(ImageUploaderMediaType.DB)
                .setFileUpload(true)
                .build();
        ImageUploader.getInstance().uploadSingle(model, uploadParams, new RecordUploadListener(this, fileName, context));
    }
}
