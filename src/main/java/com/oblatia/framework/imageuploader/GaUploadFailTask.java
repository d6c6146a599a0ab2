package com.oblatia.framework.imageuploader;

import com.oblatia.framework.summer.IStat;
import com.oblatia.framework.summer.ProtocolInterpreter;
import com.oblatia.sdk.core.LogUtils;
import com.oblatia.sdk.core.StringUtils;

import java.io.File;
import java.util.HashMap;

/**
 * Sends the "/oss_upload_fail" stat of one failed upload, on a background task. It carries the
 * same values as the success stat plus the error code, message and server response.
 */
class GaUploadFailTask implements Runnable {
    final ImageUploader owner;
    final String applicationId;
    final int uploadType;
    final String errorCode;
    final String message;
    final String ecsResponse;
    final String futureName;
    final int tokenRetry;
    final int ossRetry;
    final int ecsRetry;
    final int ossChannel;

    GaUploadFailTask(ImageUploader owner, String applicationId, int uploadType, String errorCode, String message,
                     String ecsResponse, String futureName, int tokenRetry, int ossRetry, int ecsRetry, int ossChannel) {
        this.owner = owner;
        this.applicationId = applicationId;
        this.uploadType = uploadType;
        this.errorCode = errorCode;
        this.message = message;
        this.ecsResponse = ecsResponse;
        this.futureName = futureName;
        this.tokenRetry = tokenRetry;
        this.ossRetry = ossRetry;
        this.ecsRetry = ecsRetry;
        this.ossChannel = ossChannel;
    }

    @Override
    public void run() {
        try {
            HashMap<String, Object> map = new HashMap<>();
            map.put("name", applicationId == null ? "" : applicationId);
            map.put("uploadType", uploadType);
            map.put("errorCode", errorCode == null ? "" : errorCode);
            map.put("message", message == null ? "" : message);
            map.put("ecsResponse", ecsResponse == null ? "" : ecsResponse);
            if (!StringUtils.isNull(futureName)) {
                File f = new File(futureName);
                if (f.exists()) {
                    map.put("fileSize", f.length());
                }
            }
            map.put("tokenRetry", tokenRetry);
            map.put("ossRetry", ossRetry);
            map.put("ecsRetry", ecsRetry);
            map.put("ossChannel", ossChannel);
            ProtocolInterpreter.getDefault().create(IStat.class).onEventGa("/oss_upload_fail", map);
            LogUtils.logInfoFormatted("ImageUploader-Oss", "handleGaUploadFail " + errorCode + " " + message);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
