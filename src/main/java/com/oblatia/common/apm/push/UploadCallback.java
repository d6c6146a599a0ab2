package com.oblatia.common.apm.push;

/**
 * The outcome of an APM file upload (the zip the APM module hands to the app's uploader).
 */
public interface UploadCallback {
    void onSuccess(String uri);

    void onFail(String localUrl);
}
