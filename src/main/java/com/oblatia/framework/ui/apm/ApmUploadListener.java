/*
 * Adapts the image uploader's callbacks to an UploadCallback. Progress is ignored. Success reports
 * the file name given at construction rather than the uploaded url. Failure reports the local path
 * the uploader passes back. With a null callback, both do nothing.
 */
package com.oblatia.framework.ui.apm;

import com.oblatia.common.apm.push.UploadCallback;
import com.oblatia.framework.imageuploader.ImageUploadListener;

class ApmUploadListener implements ImageUploadListener {
    final String fileName;
    final UploadCallback callback;
    final ApmDependImpl owner;

    ApmUploadListener(ApmDependImpl owner, String fileName, UploadCallback callback) {
        this.owner = owner;
        this.fileName = fileName;
        this.callback = callback;
    }

    @Override
    public void onProcess(String url, int pos) {

    }

    @Override
    public void onSuccess(String url) {
        String uri = fileName;
        if (callback != null) {
            callback.onSuccess(uri);
        }
    }

    @Override
    public void onFail(String localUrl, String errorid, String error) {
        if (callback != null) {
            callback.onFail(localUrl);
        }
    }

}
