package com.velnenex.ui.activity.my.feedback.upload;

import android.content.Context;

import com.oblatia.framework.imageuploader.ImageUploadListener;
import com.oblatia.framework.storage.PrefBase;
import com.oblatia.sdk.core.LogUtils;
import com.velnenex.account.storage.AccountDataSaver;

/**
 * Callback for one record database upload. fileName is the remote name chosen by
 * RecordUploadController.
 */
class RecordUploadListener implements ImageUploadListener {
    final Context context;
    final String fileName;
    final RecordUploadController controller;

    RecordUploadListener(RecordUploadController paramRecordUploadController, String paramString, Context paramContext) {
        this.controller = paramRecordUploadController;
        this.fileName = paramString;
        this.context = paramContext;
    }

    @Override // com.oblatia.framework.imageuploader.ImageUploadListener
    public void onProcess(String paramString, int paramInt) {
    }

    @Override // com.oblatia.framework.imageuploader.ImageUploadListener
    public void onSuccess(String paramString) {
        // The URL is built from fileName, not from the callback argument. It is saved under
        // "recordUrl", so each success replaces the previous value.
        String localObject = "https://uploads.example/" + this.fileName;
        PrefBase localPrefBase = AccountDataSaver.getInstance(this.context);
        LogUtils.logDebugFormatted("RecordUploadController", "upload db： " + localObject);
        localPrefBase.putString("recordUrl", localObject);
    }

    @Override // com.oblatia.framework.imageuploader.ImageUploadListener
    public void onFail(String paramString1, String paramString2, String paramString3) {
    }
}
