/*
 * Handles the outcome of one record database upload started by RecordUploadController. On success
 * it saves the uploaded file's address under the recordUrl key in AccountDataSaver preferences.
 * The progress and failure callbacks take no action.
 */
package com.velnenex.ui.activity.my.feedback.upload;

import android.content.Context;

import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.oblatia.framework.storage.PrefBase;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.account.storage.AccountDataSaver;

class RecordUploadListener implements ImageUploadListener {
    final Context context;
    final String fileName;
    final RecordUploadController controller;

    RecordUploadListener(RecordUploadController controller, String fileName, Context context) {
        this.controller = controller;
        this.fileName = fileName;
        this.context = context;
    }

    @Override // com.oblatia.framework.imageuploader.ImageUploadListener
    public void onProcess(String filePath, int percent) {
    }

    @Override // com.oblatia.framework.imageuploader.ImageUploadListener
    public void onSuccess(String url) {
        // The url argument is not used. The address is a fixed base plus the timestamped fileName,
        // and each successful upload overwrites the stored value.
        String recordUrl = "https://uploads.example/" + this.fileName;
        PrefBase prefs = AccountDataSaver.getInstance(this.context);
        LogUtils.logDebugFormatted("RecordUploadController", "upload db： " + recordUrl);
        prefs.putString("recordUrl", recordUrl);
    }

    @Override // com.oblatia.framework.imageuploader.ImageUploadListener
    public void onFail(String errorValue, String imagePath, String filePathName) {
    }
}
